// Stand-in for the ad/billing/message service's text message: a note shown to the player.
package muneris.android.core.messages;

public class TextMessage extends Message {
    private final String text;

    public TextMessage(String text) { this.text = text; }

    public String getText() { return text; }

    @Override
    public MessageType getType() { return MessageType.Text; }
}
