package app.network;

import com.brimelio.internal.BrimeLioPushSubscriptionRequest;
import com.google.gson.Gson;

import java.io.IOException;

import app.push.registration.HttpStatusException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The push backend's subscription endpoint, baseUrl + "/push/subscription": POST subscribes a
 * device token for a distinct id and app, DELETE unsubscribes it. The body is the JSON of a
 * BrimeLioPushSubscriptionRequest, the identity token left out when there is none. A status other
 * than 2xx is thrown as an HttpStatusException; a failed connection as the IOException okhttp gives.
 */
public final class PushApi {

    public static final String SUBSCRIPTION_PATH = "/push/subscription";

    /** The setting that gives the backend's base URL, e.g. http://127.0.0.1:8080 (as for app.api.ApiClient). */
    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final OkHttpClient client;
    public final String baseUrl;
    public final String apiKey;
    private final Gson gson = new Gson();

    public PushApi(OkHttpClient client, String baseUrl, String apiKey) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
    }

    /**
     * A PushApi for the backend that the backend.url setting names. Throws IllegalStateException
     * when no backend is set.
     */
    public static PushApi forBackend(OkHttpClient client, String apiKey) {
        String base = System.getProperty(BACKEND_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("No backend set: system property " + BACKEND_URL_PROPERTY);
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return new PushApi(client, base, apiKey);
    }

    /**
     * Sends one request with method ("POST" or "DELETE") on the calling thread and returns once the
     * server answered 2xx.
     */
    public void sendSubscription(String method, String distinctId, String deviceToken, String appId, String identityToken)
            throws IOException {
        BrimeLioPushSubscriptionRequest body =
                new BrimeLioPushSubscriptionRequest(this.apiKey, distinctId, deviceToken, appId, identityToken);
        Request request = new Request.Builder()
                .url(this.baseUrl + SUBSCRIPTION_PATH)
                .method(method, RequestBody.create(this.gson.toJson(body), JSON))
                .build();
        try (Response response = this.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), "Push subscription " + method + " answered HTTP " + response.code());
            }
        }
    }
}
