package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;

import builders.OverlayBuilder;

import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SessionDataFileTest {

    public static class Home extends Activity {
    }

    public static class Cart extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            Button pay = new Button(this);
            pay.setId(7);
            pay.setText("Pay");
            setContentView(pay);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap as the platform delivers it, to the window's callback; then the double-tap wait. */
    private static void tap(Window window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }

    @Test
    public void aStoppedSessionsDataFileHoldsItsScreensWithTheirTapsItsEventsAndAnrs() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = SessionStartTest.controller();
            UXConfig config = new UXConfig.Builder("key-1").build();
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            UXCam.startWithConfiguration(config, first.get());
            await(() -> controller.sessionManager.getState().getValue() instanceof FailedResult);
            File folder = SessionStartTest.startVerified(controller, config, first.get(),
                    new JSONObject(SessionStartTest.VERIFIED));
            await(() -> controller.sessionManager.getState().getValue() instanceof ActivityScreen);

            idle(1000);
            ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup().windowFocusChanged(true);
            first.pause().stop();
            idle(1700);
            ActivityController<Cart> cart = Robolectric.buildActivity(Cart.class).setup().windowFocusChanged(true);
            home.pause().stop();
            idle(500);
            // Four quick taps on Pay are a rage tap, which the next tap elsewhere reports as an event.
            for (int i = 0; i < 5; i++) {
                tap(cart.get().getWindow(), i < 4 ? 10f : 1f, i < 4 ? 66f : 1f);
            }
            await(() -> !Sdk.getCore().getBlockingQueue().loggedEvents.isEmpty());
            // The main thread hangs for 3 s: the ANR watchdog reports it.
            Thread.sleep(3000);
            await(() -> AnalyticsLogger.getInstance().getEventStore().data.length() > 0);
            cart.pause().stop();
            idle(1000);
            // The settings keep the data file as plain text (recordingConfig.zipData is off); the
            // stop's follows the periodic data writer's.
            File data = new File(folder, "data.txt");
            await(() -> data.exists() && !SessionUtils.readFileToString(data).contains("\"isIntermediateData\":true"));

            JSONObject written = new JSONObject(new String(Files.readAllBytes(data.toPath())));
            // The last two screens (the activity in front at the start may come first).
            JSONArray screens = written.getJSONArray("screenTimeline");
            JSONObject homeScreen = screens.getJSONObject(screens.length() - 2);
            assertEquals("Home", homeScreen.getString("an"));
            assertEquals(1.0, homeScreen.getDouble("at"), 0.0);
            assertEquals(1.73, homeScreen.getDouble("vt"), 0.0);
            JSONObject cartScreen = screens.getJSONObject(screens.length() - 1);
            assertEquals("Cart", cartScreen.getString("an"));
            assertEquals(2.73, cartScreen.getDouble("at"), 0.0);
            JSONArray taps = cartScreen.getJSONArray("cor");
            assertEquals(5, taps.length());
            // x, y, element id, kind, responsive, time, trail, sensitive; then the element.
            JSONArray pay = taps.getJSONArray(0);
            assertEquals("Pay", ((JSONObject) pay.remove(8)).getString("label"));
            assertEquals("[10,66,7,0,1,3.26,[],0]", pay.toString());
            JSONObject rage = written.getJSONArray("events").getJSONObject(0);
            assertEquals("rageTap", rage.getString("tag"));
            assertEquals("Cart", rage.getString("activity"));
            assertEquals(3.26, rage.getDouble("time"), 0.0);
            JSONArray anrs = written.getJSONArray("anrs");
            JSONObject anr = anrs.getJSONObject(anrs.length() - 1);
            assertEquals("Cart", anr.getString("screen"));
            assertTrue(anr.getDouble("duration") > 2.0);
        }
    }

    @Test
    public void theAppsAndTheDashboardsOcclusionsInForceAtTheStartHoldFromItInTheDataFile() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = SessionStartTest.controller();
            OverlayBuilder overlay = new OverlayBuilder();
            overlay.screens.add("Profile");
            UXConfig config = new UXConfig.Builder("key-1").occlusions(List.of(overlay.build())).build();
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            UXCam.startWithConfiguration(config, first.get());
            await(() -> controller.sessionManager.getState().getValue() instanceof FailedResult);
            // The verified answer carries the dashboard's rules: a blur on Wallet.
            File folder = SessionStartTest.startVerified(controller, config, first.get(), new JSONObject("{\"status\":true,\"data\":"
                    + "{\"sessionId\":\"b-1\",\"settings\":{\"occlusion\":[{\"rule\":\"blur\",\"screens\":[\"Wallet\"],\"config\":{}}]}}}"));
            await(() -> controller.sessionManager.getState().getValue() instanceof ActivityScreen);
            idle(1000);
            first.pause().stop();
            idle(1000);
            File data = new File(folder, "data.txt");
            await(() -> data.exists() && !SessionUtils.readFileToString(data).contains("\"isIntermediateData\":true"));

            // Both are in force from the session's start to its stop (an open end).
            JSONObject occlusions = new JSONObject(new String(Files.readAllBytes(data.toPath()))).getJSONObject("occlusions");
            assertEquals("[{\"t\":\"overlay\",\"s\":\"config\",\"tg\":\"screen\",\"a\":[[0,null]]}]",
                    occlusions.getJSONArray("Profile").toString());
            assertEquals("[{\"t\":\"blur\",\"s\":\"dashboard\",\"tg\":\"screen\",\"a\":[[0,null]]}]",
                    occlusions.getJSONArray("Wallet").toString());
        }
    }
}
