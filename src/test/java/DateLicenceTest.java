/*
 * Starts under a date licence ending far ahead and, once the title shows, finds the stored licence
 * record unchanged, so no try was spent.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateLicenceTest extends GameHarness {

    @Test
    public void aDateLicenceWhoseEndIsAheadStartsWithoutSpendingATry() throws Exception {
        start("#<dt=2020-1-1en=2099-12-31>#");
        waitFor(() -> BaseScreen.state == 1);
        assertEquals("#<dt=2020-1-1en=2099-12-31>#", record("s_dta101"));
    }
}
