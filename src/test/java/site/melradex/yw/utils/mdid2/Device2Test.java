/*
 * Checks Device2 with the MSA classes on the class path: two fresh Device2 objects on one
 * Application each init and ask for the OAID. Each call must return 1008610 and deliver one
 * non-empty OAID, and both OAIDs must match. Without init, getOaid must return -2 and report a
 * DeviceException of type NOT_INIT.
 */
package site.melradex.yw.utils.mdid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Device2 over the MSA SDK on the class path (the 1.0.25 stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Device2Test {

    @Test
    public void initPicksThePresentSdkAndGetOaidCallsBackWithTheKeptOaid() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        List<String> oaids = new ArrayList<>();
        for (int start = 0; start < 2; start++) {
            Device2 device2 = new Device2();
            device2.init(application);
            // The error listener throws, so any reported error fails the test.
            assertEquals(1008610, device2.getOaid(application, oaids::add, e -> {
                throw new AssertionError(e);
            }));
        }
        assertEquals(2, oaids.size());
        assertFalse(oaids.get(0).isEmpty());
        // Equal OAIDs from two separate Device2 objects show that the id outlives the object that
        // fetched it.
        assertEquals(oaids.get(0), oaids.get(1));
    }

    @Test
    public void getOaidBeforeInitReportsNotInit() {
        List<Throwable> errors = new ArrayList<>();
        // The OAID callback throws, so an OAID delivered before init fails the test.
        assertEquals(-2, new Device2().getOaid(RuntimeEnvironment.getApplication(), oaid -> {
            throw new AssertionError(oaid);
        }, errors::add));
        assertEquals(ErrorType.NOT_INIT, ((DeviceException) errors.get(0)).getErrorType());
    }
}
