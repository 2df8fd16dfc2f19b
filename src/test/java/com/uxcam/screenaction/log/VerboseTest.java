package com.uxcam.screenaction.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VerboseTest {

    @After
    public void tearDown() {
        Verbose.configure(false, false);
    }

    @Test
    public void messageReachesTheLogOnlyWhenLoggingIsOn() {
        Verbose.configure(true, false);
        Verbose.i(() -> "session started", Verbose.LogTag.SESSION);
        Verbose.debugI(() -> "debug only", Verbose.LogTag.SESSION);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UXCam: Session");
        assertEquals(1, logs.size());
        assertEquals("session started", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(0).type);

        Verbose.configure(false, false);
        boolean[] built = {false};
        Verbose.e(() -> {
            built[0] = true;
            return "never";
        }, Verbose.LogTag.SESSION);
        assertEquals(false, built[0]);
        assertEquals(1, ShadowLog.getLogsForTag("UXCam: Session").size());
    }

    @Test
    public void failingMessageIsCaughtAndNotLogged() {
        Verbose.configure(true, true);
        Verbose.debugW(() -> {
            throw new IllegalStateException("bad message");
        }, Verbose.LogTag.VERIFY);
        assertTrue(ShadowLog.getLogsForTag("UXCam: Verify").isEmpty());
    }
}
