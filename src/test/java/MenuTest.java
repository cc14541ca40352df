/*
 * Runs the menu tests as one walk through a single started game: the name order fixed on the class
 * makes step1 to step6 run in turn, and each starts from where the last left the menu's selection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The title and the main menu's entries, in the order a player meets them; each leaves the menu showing. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        startAtTitle();
    }

    @Test
    public void step1_fireOnTheTitleLeadsToTheMainMenu() {
        assertEquals(1, BaseScreen.state);
        press(-5);
        assertEquals(2, BaseScreen.state);
        assertNull(GameScreen.titleImage);
    }

    @Test
    public void step2_leftAndRightBrowseTheFiveEntriesAndWrapRound() {
        // Four moves right go from entry id 3 to the last, id 7, and a fifth wraps to the first;
        // left from the first wraps back, and the final press leaves the first entry selected for
        // step 3.
        press(-4, -4, -4, -4);
        assertEquals(7, MainMenu.menu.currentId());
        press(-4);
        assertEquals(3, MainMenu.menu.currentId());
        press(-3);
        assertEquals(7, MainMenu.menu.currentId());
        press(-4);
    }

    @Test
    public void step3_highScoresShowTheStoredTableAndGoBack() {
        // The third entry opens the high-score table loaded from the record store; going back also
        // resets the selection to index 0.
        press(-4, -4, -5);
        assertEquals(5, BaseScreen.state);
        assertEquals("Bruce", GameScreen.names[0]);
        assertEquals("Roger", GameScreen.names[4]);
        assertEquals(7000, GameScreen.scores[0]);
        assertEquals(1000, GameScreen.scores[4]);
        press(-7);
        assertEquals(2, BaseScreen.state);
        assertEquals(0, MainMenu.menu.current);
    }

    @Test
    public void step4_helpPagesOnAndBackWithinItsPages() {
        press(-4, -4, -4, -5);
        assertEquals(6, BaseScreen.state);
        MainMenu help = (MainMenu) GameScreen.screen;
        // Help pages stay within 0 to 4: six forward presses from 0 end on 4, two back presses go
        // to 2, and leaving help resets it to 0.
        press(50, -1);
        assertEquals(0, help.helpPage);
        press(56, -2, -2, -2, -2, 56);
        assertEquals(4, help.helpPage);
        press(50, -1);
        assertEquals(2, help.helpPage);
        press(-7);
        assertEquals(2, BaseScreen.state);
        assertEquals(0, help.helpPage);
    }

    @Test
    public void step5_aboutAndBack() {
        // Left from the first entry wraps to the last, About, state 7.
        press(-3, -5);
        assertEquals(7, BaseScreen.state);
        press(-7);
        assertEquals(2, BaseScreen.state);
    }

    @Test
    public void step6_exitAsksNoReturnsYesStoresTheSettingsAndEnds() throws Exception {
        // -7 on the menu asks to exit, state 8, and -7 again answers No; then the sound entry is
        // switched, and -7 with -6 answers Yes, which ends the MIDlet with sound stored as 1.
        press(-7);
        assertEquals(8, BaseScreen.state);
        press(-7);
        assertEquals(2, BaseScreen.state);
        assertFalse(ended());
        press(-4, -5, -7, -6);
        assertTrue(ended());
        assertEquals(1, storedSound());
    }
}
