/*
 * Starts under the shipped trial: the stored licence has one try fewer, ce=4, and the title comes
 * up with its images loaded and the loading step at 21.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest extends GameHarness {

    @Test
    public void trialWithTriesStartsTheGameSpendingOneTryAndLoadsToTheTitle() throws Exception {
        start(null);
        assertEquals("#<ce=4>#", record("s_dta101"));
        waitFor(() -> BaseScreen.state == 1);
        assertEquals(21, GameScreen.imageLoadingIncrement);
        assertNotNull(GameScreen.playAgainImage);
        assertNotNull(GameScreen.titleImage);
    }
}
