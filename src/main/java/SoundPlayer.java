/*
 * Plays game audio through javax.microedition.media in two ways. Longer tracks (background, game
 * over, win, high score, level up) each get a fresh Player from a resource, held in one field and
 * closed by stopPlayer before the next one starts. Three short effects are built once by
 * loadSounds from the constructor, then replayed by stopAllMidi followed by startMidi. Both paths
 * start playback only when GameScreen.soundOn is 0.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer {
    private Player player;
    /**
     * Effect streams, in the same order as midiPlayers: 0 wrong ball, 1 correct ball, 2 side wall.
     */
    public InputStream[] soundStreams = new InputStream[3];
    /**
     * Only its class is used, to resolve the absolute resource paths in loadSounds.
     */
    Object lock = new Object();
    Player[] midiPlayers = new Player[3];

    public SoundPlayer() {
        loadSounds();
    }

    public final void stopPlayer() {
        if (player != null) {
            try {
                player.stop();
                player.deallocate();
                player.close();
                // player is cleared only after close returns, and playSound creates a new player
                // only while this field is null.
                player = null;
            } catch (Exception e) {
                System.out.println("sound stoping error" + e);
            }
        }
    }

    final void stopAllMidi() {
        try {
            // One try covers all three, so an exception at one index, such as a player that
            // loadSounds left null, skips the later ones.
            for (int i = 0; i < 3; i++) {
                midiPlayers[i].stop();
            }
        } catch (Exception e) {
            System.out.println("stop sound errroe" + e);
        }
    }

    public final void loadSounds() {
        try {
            soundStreams[0] = lock.getClass().getResourceAsStream("/sounds/wrongball.mid");
            soundStreams[1] = lock.getClass().getResourceAsStream("/sounds/correctball.mid");
            soundStreams[2] = lock.getClass().getResourceAsStream("/sounds/sidewall.mid");
            for (int i = 0; i < 3; i++) {
                midiPlayers[i] = Manager.createPlayer(soundStreams[i], "audio/midi");
                midiPlayers[i].realize();
                midiPlayers[i].prefetch();
            }
        } catch (Exception e) {
            System.out.println("error in loading..");
        }
    }

    public final void playSound(String resource, String type, int loops) {
        if (GameScreen.soundOn == 0) {
            try {
                // While a track is held, this call plays nothing, so the play methods below call
                // stopPlayer first to let a new track start.
                if (player == null) {
                    player = Manager.createPlayer(getClass().getResourceAsStream(resource), type);
                    player.realize();
                    player.prefetch();
                    player.setLoopCount(loops);
                    player.start();
                }
            } catch (Exception e) {
                System.out.println(" Playing Sound    " + e);
            }
        }
    }

    final void startMidi(int index) {
        if (GameScreen.soundOn == 0) {
            try {
                // Rewinding makes a repeated effect restart from its beginning.
                midiPlayers[index].setMediaTime(0);
                midiPlayers[index].start();
            } catch (Exception e) {
                System.out.println("stop sound errroe" + e);
            }
        }
    }

    public final void playBackground() {
        stopPlayer();
        playSound("/sounds/bg.mid", "audio/midi", 5);
    }

    final void playGameOver() {
        stopPlayer();
        playSound("/sounds/gameOver.mid", "audio/midi", 5);
    }

    final void playGameWin() {
        stopPlayer();
        playSound("/sounds/gameWin.mid", "audio/midi", 5);
    }

    final void playHiScore() {
        // Unlike the other tracks, this returns before stopPlayer when sound is off, so any
        // current track keeps playing.
        if (GameScreen.soundOn != 0) {
            return;
        }
        stopPlayer();
        playSound("/sounds/hiscore.mid", "audio/midi", 1);
    }

    final void playLevelUp() {
        stopPlayer();
        playSound("/sounds/levelup.mid", "audio/midi", 1);
    }

    final void playWrongBall() {
        stopAllMidi();
        startMidi(0);
    }

    final void playCorrectBall() {
        stopAllMidi();
        startMidi(1);
    }

    final void playSideWall() {
        stopAllMidi();
        startMidi(2);
    }

}
