package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.probe.ProbeInstaller;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifySessionTest {

    private static VerifyResult verify(VerificationManager manager, String appKey) throws Exception {
        VerifyContext context = manager.getContextBuilder().buildVerifyContext(DisabledState.instance);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new VerifySession(context, manager, appKey).verify(cont));
    }

    @Test
    public void offlineTheKeysCachedSettingsStandInWithoutSessionOrTokens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProbeInstaller.instrument(app);
        ConfigHolder config = new ConfigHolder();
        VerificationManager manager = new VerificationManager(app, config, new SessionUtils(0), new PayloadParser(app),
                new SessionFactory(app, config, new SessionUtils(0), ""));
        JSONObject response = new JSONObject("{\"status\":true,\"data\":{\"sessionId\":\"s-1\",\"recordingEnabled\":true,"
                + "\"uploadEnabled\":false,\"settings\":{\"videoQuality\":1,\"maxOfflineVideos\":2}}}");
        VerificationManager.Companion.saveCache(manager, "key-1", "s-1", null, new VerifySuccess(
                VerificationManager.Companion.parseSettings("s-1", response), null,
                new VerificationMetadata(0L, null, false, null, 0x10), response));
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            // The backend can't be reached: the call fails and the cache stands in.
            VerifySuccess cached = (VerifySuccess) verify(manager, "key-1");
            assertNull(cached.verifiedSettings.sessionId);
            assertTrue(cached.verifiedSettings.recordingEnabled);
            assertFalse(cached.verifiedSettings.uploadEnabled);
            assertEquals(Integer.valueOf(1), cached.verifiedSettings.videoQuality);
            assertEquals(Integer.valueOf(2), cached.metadata.verifyLimits.maxOfflineVideos);
            assertTrue(cached.metadata.fallbackFromCache);
            assertNull(cached.uploadTokens);
            // No network: no call is made; the cache again, and for a key without one a recoverable error.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            assertTrue(((VerifySuccess) verify(manager, "key-1")).metadata.fallbackFromCache);
            ErrorResult none = (ErrorResult) verify(manager, "key-2");
            assertEquals(ErrorCode.NETWORK_ERROR, none.getType());
            assertTrue(none.isRecoverable());
        } finally {
            System.clearProperty("backend.url");
        }
    }
}
