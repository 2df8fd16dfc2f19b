package app.push.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsConfig;
import app.analytics.AnalyticsCore;
import app.network.PushApi;
import backend.BackendServer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private static void drain(PushRegistration registration) throws Exception {
        for (int i = 0; i < 6; i++) {
            registration.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
    }

    private static PushRegistration registration(Function3 tokenProvider) {
        AnalyticsConfig config = new AnalyticsConfig(null, "test", message -> { }, AnalyticsConfig.SYSTEM_CLOCK,
                tokenProvider, false);
        return new PushRegistration(config, new AnalyticsCore(() -> "user-1"),
                PushApi.forBackend(new OkHttpClient(), "key"));
    }

    @Test
    public void registersThenUnregistersWithTheBackend() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            PushRegistration registration = registration(null);
            registration.setDeviceToken("device-token", "app-1");
            drain(registration);
            assertEquals("user-1", server.subscriptions().get("device-token").optString("distinct_id"));
            assertEquals("user-1", registration.readPendingRecord().getDeliveredForDistinctId());

            registration.unregister();
            drain(registration);
            assertTrue(server.subscriptions().isEmpty());
            assertEquals(null, registration.readPendingRecord());
        }
    }

    @Test
    public void a401FetchesAFreshIdentityTokenOnce() throws Exception {
        List<String> sentTokens = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push/subscription", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            int at = body.indexOf("\"identity_token\":\"");
            sentTokens.add(at < 0 ? null : body.substring(at + 18, body.indexOf('"', at + 18)));
            exchange.sendResponseHeaders(sentTokens.size() == 1 ? 401 : 200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        AtomicInteger asked = new AtomicInteger();
        Function3 provider = (distinctId, appId, completion) -> {
            ((Function1) completion).invoke("token-" + asked.incrementAndGet());
            return Unit.INSTANCE;
        };
        try {
            PushRegistration registration = registration(provider);
            registration.setDeviceToken("device-token", "app-1");
            drain(registration);
            assertEquals(2, asked.get());
            assertEquals(List.of("token-1", "token-2"), sentTokens);
            assertFalse(registration.identityRefreshPending);
        } finally {
            server.stop(0);
            System.clearProperty("backend.url");
        }
    }
}
