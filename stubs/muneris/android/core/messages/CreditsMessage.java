// Stand-in for the ad/billing/message service's credits message: points given to the player.
package muneris.android.core.messages;

public class CreditsMessage extends Message {
    private final int credits;

    public CreditsMessage(int credits) { this.credits = credits; }

    public int getCredits() { return credits; }

    @Override
    public MessageType getType() { return MessageType.Credits; }
}
