import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The game's MIDlet: plays the background music and sells the full game by SMS.
 */
public final class Sniper extends MIDlet implements PlayerListener, Runnable {
    // The purchase SMS: service number and text.
    static final String SMS_NUMBER = "10665123";
    static final String SMS_TEXT = "SNIPER";
    // The record store that holds the purchase.
    static final String STORE = "SniperPurchase";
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
        // The offer shows only when the store holds no record, including when the store cannot be
        // read.
        if (!bought()) {
            offer = new PurchaseForm(this, 5);
            Display.getDisplay(this).setCurrent(offer);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Any record at all counts as a purchase. The store is created on first use, and any store
     * error reads as not bought.
     */
    private static boolean bought() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            int records = store.getNumRecords();
            store.closeRecordStore();
            return records > 0;
        } catch (RecordStoreException e) {
            return false;
        }
    }

    // The host closes a player that has reached its end, so it is let go.
    public void playerUpdate(Player p, String event, Object data) {
        if (END_OF_MEDIA.equals(event) && p == player)
            player = null;
    }

    // Sends off the host's event thread.
    void sendSms() {
        new Thread(this).start();
    }

    public void run() {
        PurchaseForm result;
        try {
            MessageConnection conn = (MessageConnection) Connector.open("sms://" + SMS_NUMBER);
            try {
                // A messageCount that is not a number throws and is caught below as not bought.
                // Zero or less sends nothing but still shows the success form.
                for (int i = Integer.parseInt(offer.messageCount); i > 0; i--) {
                    TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
                    msg.setPayloadText(SMS_TEXT);
                    conn.send(msg);
                }
            } finally {
                conn.close();
            }
            result = new PurchaseForm(this, 4, true);
        } catch (Exception e) {
            // IOException or SecurityException: not bought
            result = new PurchaseForm(this, 6, false);
        }
        // Cleared on success and failure alike, before the result screen shows.
        smsPending = false;
        Display.getDisplay(this).setCurrent(result);
    }

    // true records the purchase; false ends the game.
    void endPurchase(boolean bought) {
        if (!bought) {
            notifyDestroyed();
            return;
        }
        // A store failure is swallowed, so the purchase goes unrecorded and the offer returns on
        // the next start.
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            store.addRecord(new byte[] {1}, 0, 1);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }
}
