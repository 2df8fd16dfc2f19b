package app.session;

import static app.session.SessionLifecycleTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CancelGatewayTest {

    @Test
    public void anOfflineSessionsCancelIsRecordedThenSentToTheBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProbeInstaller.appContext = context;
        try (BackendServer server = BackendServer.start()) {
            // An ended session on disk, not the current one; its verification (behind the licence
            // check) handed out the cancel URL that the manifest keeps.
            SampleBuilder session = new SampleBuilder("s1", System.currentTimeMillis());
            session.backendId = "b1";
            SessionStore.save(session);
            SessionStore.updateManifest("s1", record -> {
                record.cancelSessionUrl = server.cancelUrl("b1");
                return record;
            });

            CancelGateway gateway = Sdk.getCore().getSessionCancelGateway();
            Object outcome = run((s, c) -> gateway.cancelSession(ApiCallRequest.INSTANCE, null, "s1", (Continuation) c));
            assertEquals(CancelReason.API_CALL, ((CancelSuccess) outcome).reason);
            assertTrue(SessionStore.loadRecord("s1").cancelled);

            long deadline = System.currentTimeMillis() + 20_000;
            while (server.cancellations().isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            List<BackendServer.Cancellation> sent = server.cancellations();
            assertEquals(1, sent.size());
            assertEquals("/cancel/b1", sent.get(0).path);
            assertEquals(CancelReason.API_CALL.kind, sent.get(0).body.getInt("reasonForCancellation"));
            assertEquals("android", sent.get(0).body.getString("platform"));
            // The settled cancellation removes the session's folder with its manifest.
            while (SessionStore.loadRecord("s1") != null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertNull(SessionStore.loadRecord("s1"));
        }
    }

    @Test
    public void cancellingTheCurrentSessionBeforeItsServiceStartsSettlesTheLifecycle() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        SessionComponents core = Sdk.getCore();
        SessionLifecycle lifecycle = core.getConfigResolver();
        run((s, c) -> lifecycle.startSession("p", (Continuation) c));
        run((s, c) -> lifecycle.verificationCompleted(SessionLifecycleTest.context("p"), (Continuation) c));

        CancelGateway gateway = core.getSessionCancelGateway();
        Object outcome = run((s, c) -> gateway.cancelSession(TechFaultRequest.INSTANCE, null, null, (Continuation) c));
        assertEquals("p", ((CancelSuccess) outcome).sessionId);
        assertEquals(CancelReason.TECH_FAULT, ((CancelSuccess) outcome).reason);
        assertSame(StoppedState.INSTANCE, lifecycle.getState().getValue());
        assertFalse(lifecycle.hasPendingVerification("p"));
    }
}
