/*
 * Starts under a one-second renew licence: the game reaches its title, then, after at least 1000
 * ms, the time-limit form shows with only Exit, which ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RenewLicenceTest extends GameHarness {

    @Test
    public void aRenewLicenceStartsTheGameAndExpiresAfterItsSeconds() throws Exception {
        long started = System.currentTimeMillis();
        start("#<re=1>#");
        waitFor(() -> BaseScreen.state == 1);
        waitForForm("Free Game Time Limit Expired");
        assertTrue(System.currentTimeMillis() - started >= 1000);
        assertEquals("Exit;", commands());
        command("Exit");
        assertTrue(ended());
    }
}
