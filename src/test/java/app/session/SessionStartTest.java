package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.uxcam.datamodel.UXConfig;
import com.uxcam.performance.AppLaunchContentProvider;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {

    /**
     * Starts as an app does: the launch provider, the container's controller, an activity in
     * front, then startSdk; returns the state the session lifecycle fails into.
     */
    private static SessionState2 startSdk(String appKey) throws Exception {
        SessionComponents.instance = null;
        ProcessVisibilityTracker.instance = null;
        Robolectric.setupContentProvider(AppLaunchContentProvider.class);
        SessionController controller = Sdk.getCore().getEventLogger();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller.startSdk(new UXConfig.Builder(appKey).build(), activity);
        long end = System.currentTimeMillis() + 20_000;
        while (!(controller.sessionManager.getState().getValue() instanceof FailedResult)
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return controller.sessionManager.getState().getValue();
    }

    @Test
    public void aKeyTheBackendRefusesFailsTheStartAfterSendingTheDeviceAndApp() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("UXCamPreferences", 0).edit()
                    .putInt("recorded_session_count", 3).commit();
            assertEquals(ErrorCode.INVALID_APP_KEY, ((FailedResult) startSdk("key-1")).reason);
            List<Map<String, String>> sent = server.verifications();
            assertEquals(1, sent.size());
            Map<String, String> body = sent.get(0);
            assertEquals("key-1", body.get("appKey"));
            assertEquals(Build.MODEL, body.get("deviceModelName"));
            assertEquals(Build.VERSION.RELEASE, body.get("osVersion"));
            assertEquals("android", body.get("platform"));
            assertEquals("3.10.10", body.get("sdkVersion"));
            assertEquals("3", body.get("sessionsRecordedOnDevice"));
            assertEquals("0", body.get("sessionsPendingOnDevice"));
            assertEquals("BETA", body.get("environment"));
            assertTrue(body.keySet().containsAll(List.of("deviceId", "deviceType", "appVersion", "buildIdentifier",
                    "videosRecordedOnDevice", "videosPendingOnDevice")));
        }
    }

    @Test
    public void aBlankKeyFailsThePreconditionWithoutAskingTheBackend() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            assertEquals(ErrorCode.PRECONDITION_FAILED, ((FailedResult) startSdk(" ")).reason);
            assertTrue(server.verifications().isEmpty());
        }
    }
}
