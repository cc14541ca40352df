/*
 * Switches sound in the main menu and in the pause menu, checking entry labels and the stored
 * setting, then restarts the MIDlet to read the setting back.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class SoundTest extends GameHarness {

    /**
     * Reads the entry's private label field by reflection, trimmed of the padding around it.
     */
    static String label(CarouselMenu menu, int entry) throws Exception {
        Object shown = menu.entries.elementAt(entry);
        Field label = shown.getClass().getDeclaredField("label");
        label.setAccessible(true);
        return ((String) label.get(shown)).trim();
    }

    @Test
    public void soundSwitchesInBothMenusIsStoredByANewGameAndReadBackAtTheNextStart() throws Exception {
        startAtTitle();
        press(-5, -4);
        assertEquals("Sound On", label(MainMenu.menu, 1));
        press(-5);
        assertEquals("Sound Off", label(MainMenu.menu, 1));
        assertEquals(0, storedSound());
        // Starting a new game is what stores the switched setting, which now reads back as 1.
        press(-3, -5);
        assertEquals(1, storedSound());

        PlayScreen game = (PlayScreen) GameScreen.screen;
        game.stateStart -= 4001;
        frames(1);
        press(-7);
        assertEquals("Sound Off", label(PlayScreen.pauseMenu, 1));
        press(-4, -5);
        assertEquals("Sound On", label(PlayScreen.pauseMenu, 1));
        press(-4, -5);
        assertEquals("Sound On", label(MainMenu.menu, 1));
        assertEquals(0, GameScreen.soundOn);

        // Calling startApp again reads the stored 1 back; stopping the new loop at once keeps it
        // from running on.
        midlet.startApp();
        midlet.canvas.running = false;
        assertEquals(1, GameScreen.soundOn);
    }
}
