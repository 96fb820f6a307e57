import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: plays the background music and sells the full game by SMS.
 */
public final class Sniper extends MIDlet {
    Player player;
    String soundName;
    boolean loopSound;
    PlayerListener playerListener;
    boolean smsPending;
    private PurchaseForm offer;

    protected void startApp() {
        offer = new PurchaseForm(this, 5);
        Display.getDisplay(this).setCurrent(offer);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    void sendSms() {
    }

    void endPurchase(boolean bought) {
    }
}
