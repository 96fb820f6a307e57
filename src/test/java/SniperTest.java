import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.*;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SniperTest {
    Sniper sniper;

    Form start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "Sniper"});
        sniper = (Sniper) MIDletBridge.getCurrentMIDlet();
        return screen("5元开启永久免费,不再收取任何费用!购买将发送5条短信.每条1元");
    }

    // The current form once its text begins with prefix.
    Form screen(String prefix) throws Exception {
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

    @Test
    public void startShowsOfferWithBuyAndExit() throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(start());
        assertEquals("购买", ((Command) list.elementAt(0)).getLabel());
        assertEquals("退出", ((Command) list.elementAt(1)).getLabel());
    }

    @Test
    public void musicPlaysAndNextTrackClosesIt() throws Exception {
        start();
        for (int i = 0; i < 100 && (sniper.player == null || sniper.player.getState() != 400); i++)
            Thread.sleep(50);
        Player first = sniper.player;
        assertEquals(400, first.getState());
        new MidiPlayThread(sniper).run();
        assertEquals(0, first.getState());
        assertEquals(400, sniper.player.getState());
    }
}
