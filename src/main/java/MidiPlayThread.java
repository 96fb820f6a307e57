/*
 * Plays a MIDI sound on its own thread. It stops and closes any player already held in the shared
 * sniper.player field, then builds a new one from "/sound/" plus soundName plus ".mid". It
 * attaches the sniper's listener and starts it looping without end or playing once. Any exception
 * ends the thread silently.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class MidiPlayThread extends Thread {
    private final Sniper sniper;

    MidiPlayThread(Sniper sniper) {
        this.sniper = sniper;
    }

    public final void run() {
        try {
            if (sniper.player != null) {
                if (sniper.player.getState() == Player.STARTED)
                    sniper.player.stop();
                sniper.player.close();
                // The field is cleared before the new player is built, so a failure while loading
                // does not leave a closed player in it.
                sniper.player = null;
            }
            InputStream stream = ResourceHelper.getResourceAsStream(getClass(), new StringBuffer().append("/sound/")
                    .append(sniper.soundName)
                    .append(".mid").toString());
            sniper.player = Manager.createPlayer(stream, "audio/midi");
            sniper.player.realize();
            sniper.player.addPlayerListener(sniper.playerListener);
            sniper.player.setLoopCount(sniper.loopSound ? -1 : 1);
            sniper.player.start();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
