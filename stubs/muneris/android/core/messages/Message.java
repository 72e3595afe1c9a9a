// Stand-in for the ad/billing/message service's message: something the service sends the game.
package muneris.android.core.messages;

public abstract class Message {
    public abstract MessageType getType();
}
