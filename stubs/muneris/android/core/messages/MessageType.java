// Stand-in for the ad/billing/message service's message kinds.
package muneris.android.core.messages;

public enum MessageType { Credits, Text }
