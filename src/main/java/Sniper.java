import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: plays the background music and sells the full game by SMS.
 */
public final class Sniper extends MIDlet implements PlayerListener {
    Player player;
    String soundName;
    boolean loopSound;
    PlayerListener playerListener = this;
    boolean smsPending;
    private PurchaseForm offer;

    protected void startApp() {
        soundName = "bg";
        loopSound = true;
        new MidiPlayThread(this).start();
        offer = new PurchaseForm(this, 5);
        Display.getDisplay(this).setCurrent(offer);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    // The host closes a player that has reached its end, so it is let go.
    public void playerUpdate(Player p, String event, Object data) {
        if (END_OF_MEDIA.equals(event) && p == player)
            player = null;
    }

    void sendSms() {
    }

    void endPurchase(boolean bought) {
    }
}
