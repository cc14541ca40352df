/*
 * Calls LicenseManager's rules directly on fresh managers of the started MIDlet. parseLicense
 * tells whether a licence allows play, its second argument selecting the carrier-update check that
 * only a date without an end passes, and decrementTries returns the text a start would store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** LicenseManager's licence rules: what each licence allows and what a start leaves of it. */
public class LicenceRulesTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        start(null);
    }

    /** A licence manager of the started game's, fresh for each licence, as each start has one. */
    static LicenseManager manager() {
        return new LicenseManager(midlet);
    }

    static boolean allows(String licence) {
        return manager().parseLicense(licence, false);
    }

    @Test
    public void triesAllowWhileAboveZeroAndEachStartSpendsOne() {
        // A try count allows play only above zero; a start takes one from the ce tag and keeps the
        // other tags as they were.
        assertTrue(allows("#<ce=1>#"));
        assertFalse(allows("#<ce=0>#"));
        assertFalse(manager().parseLicense("#<ce=5>#", true));
        assertEquals("#<ce=0>#", manager().decrementTries("#<ce=1>#"));
        assertEquals("#<ce=11><re=30>#", manager().decrementTries("#<ce=12><re=30>#"));
    }

    @Test
    public void aRenewLicenceSetsItsTimerAndSpendsNoTry() {
        assertFalse(allows("#<re=0>#"));
        LicenseManager manager = manager();
        // A renew licence of 30 seconds switches the static timer on with 30000 ms; it is switched
        // off again here because, being static, it would outlive this test.
        assertTrue(manager.parseLicense("#<re=30>#", false));
        assertTrue(LicenseManager.timerActive);
        assertEquals(30000, LicenseManager.timeoutMillis);
        LicenseManager.timerActive = false;
        assertEquals("#<re=30>#", manager.decrementTries("#<re=30>#"));
    }

    @Test
    public void aDateLicenceAllowsUntilItsEndAndIsNotSpent() {
        LicenseManager manager = manager();
        // A date licence counts only by its end date, even beside a try count, and a date with no
        // end does not allow play.
        assertTrue(manager.parseLicense("#<dt=2020-1-1en=2099-12-31>#", false));
        assertEquals("#<dt=2020-1-1en=2099-12-31>#", manager.decrementTries("#<dt=2020-1-1en=2099-12-31>#"));
        assertFalse(allows("#<dt=2020-1-1en=2020-12-31>#"));
        assertFalse(allows("#<dt=2020-1>#"));
        assertTrue(allows("#<ce=2><dt=2020-1-1en=2099-12-31>#"));
        assertFalse(allows("#<ce=2><dt=2020-1-1en=2020-12-31>#"));
    }

    @Test
    public void aCarrierUpdateCountsOnlyADateWithoutEnd() {
        assertTrue(manager().parseLicense("#<dt=2020-1>#", true));
        assertFalse(manager().parseLicense("#<dt=2020-1-1en=2099-12-31>#", true));
        assertFalse(manager().parseLicense("##", true));
    }
}
