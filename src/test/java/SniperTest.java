/*
 * Drives the game's MIDlet in a headless emulator and checks its purchase flow. start launches it
 * and waits for the offer, screen polls the current form by text prefix, and press fires a command
 * straight into the form's handler. The SMS stub's static paid and sent fields are shared by all
 * tests, so tests that read sent reset it first, and paid is set back to false in a finally block.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.*;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

public class SniperTest {
    Sniper sniper;

    Form start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "Sniper"});
        sniper = (Sniper) MIDletBridge.getCurrentMIDlet();
        return screen("5元开启永久免费,不再收取任何费用!购买将发送5条短信.每条1元");
    }

    // The current form once its text begins with prefix.
    Form screen(String prefix) throws Exception {
        // Polls up to 100 times, 50 ms apart, so a form set from the sending thread has about five
        // seconds to appear.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            Form form = (Form) Display.getDisplay(sniper).getCurrent();
            if (form != null && text(form).startsWith(prefix))
                return form;
        }
        throw new AssertionError(prefix);
    }

    static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    static void press(Form form, int type) {
        ((PurchaseForm) form).commandAction(new Command("", type, 0), form);
    }

    @Test
    public void startShowsOfferWithBuyAndExit() throws Exception {
        // getCommands is not public on Displayable, so reflection reads it.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(start());
        assertEquals("购买", ((Command) list.elementAt(0)).getLabel());
        assertEquals("退出", ((Command) list.elementAt(1)).getLabel());
    }

    @Test
    public void musicPlaysAndNextTrackClosesIt() throws Exception {
        start();
        // 400 is Player.STARTED; this waits for the music thread that startApp began.
        for (int i = 0; i < 100 && (sniper.player == null || sniper.player.getState() != 400); i++)
            Thread.sleep(50);
        Player first = sniper.player;
        assertEquals(400, first.getState());
        new MidiPlayThread(sniper).run();
        // 0 is Player.CLOSED: playing the next track closes the first player.
        assertEquals(0, first.getState());
        assertEquals(400, sniper.player.getState());
    }

    @Test
    public void unpaidBuyFailsAndOkEnds() throws Exception {
        Form offer = start();
        press(offer, Command.OK);
        assertEquals("短信发送中，请稍候！", text(offer));
        press(screen("购买没有成功"), Command.OK);
        assertNotSame(sniper, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void paidBuySendsFiveAndIsRecorded() throws Exception {
        // paid makes the stub count each send instead of throwing.
        Connection.paid = true;
        Connection.sent = 0;
        Form success;
        try {
            press(start(), Command.OK);
            success = screen("感谢你购买正版游戏！若成功购买，您将受到5条");
        } finally {
            Connection.paid = false;
        }
        assertEquals(5, Connection.sent);
        press(success, Command.OK);
        // With a purchase record now stored, a restart shows no offer, so the success form stays
        // current.
        sniper.startApp();
        Thread.sleep(500);
        assertSame(success, Display.getDisplay(sniper).getCurrent());
    }

    @Test
    public void exitEndsWithoutSending() throws Exception {
        Connection.sent = 0;
        press(start(), Command.BACK);
        assertNotSame(sniper, MIDletBridge.getCurrentMIDlet());
        assertEquals(0, Connection.sent);
    }
}
