/*
 * Starts under a date licence whose end has passed: the tries-over form shows while the canvas
 * stays null, and choosing Exit on the form ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExpiredDateLicenceTest extends GameHarness {

    @Test
    public void aDateLicenceWhoseEndHasPassedShowsTheTriesOverFormAndExitEnds() throws Exception {
        start("#<dt=2020-1-1en=2020-12-31>#");
        waitForForm(TriesOverTest.TRIES_OVER);
        assertEquals(null, midlet.canvas);
        command("Exit");
        assertTrue(ended());
    }
}
