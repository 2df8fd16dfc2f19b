package app.push.registration;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.AnalyticsConfig;
import app.analytics.AnalyticsCore;
import app.json.JsonField;
import app.network.PushApi;
import app.util.CommonUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

/**
 * Keeps the device's push token subscribed for the current identity with the push backend.
 *
 * The token and the app it belongs to are kept in push_subscription.pending (a PendingRecord that
 * also notes the distinct id it was last delivered for); an unregister that has not reached the
 * server yet is kept in push_subscription.unregister.pending. All work runs on one executor thread
 * (RegistrationTask, the callbacks); the public entry points only queue it. A failed registration is
 * retried after a growing delay, at most MAX_RETRIES times; a 401 earns one retry with a fresh
 * identity token when the app provides them.
 */
public final class PushRegistration {

    /** Attempts before a registration that keeps failing is given up until the next token. */
    public static final int MAX_RETRIES = 5;

    /** The first retry delay; each further failure doubles it, up to MAX_RETRY_DELAY_MS. */
    public static final long FIRST_RETRY_DELAY_MS = 30000L;

    public static final long MAX_RETRY_DELAY_MS = 3600000L;

    /** How long the app's identity token provider may take before the request goes without. */
    public static final long IDENTITY_TOKEN_TIMEOUT_MS = 10000L;

    /** Stores the records under the keys their JsonField annotations name. */
    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonField name = field.getAnnotation(JsonField.class);
            return name != null ? name.value() : field.getName();
        }
    }).create();

    public final AnalyticsConfig config;
    public final AnalyticsCore core;
    public final PushApi api;
    public final ExecutorService executor;
    public final Lazy pendingRecordFile;
    public final Lazy pendingUnregisterFile;

    public volatile boolean closed;
    /** The registered token in memory; null once unregistered. */
    public String currentToken;
    /** The record itself when there is no storage to keep it in. */
    public PendingRecord record;
    public PendingUnregister pendingUnregister;
    public boolean unregisterRequested;
    public int retryCount;
    public long nextRetryAt;
    public boolean retryExhausted;
    /** Set while the one retry after a 401 is under way. */
    public boolean identityRefreshPending;
    public volatile CachedIdentityToken cachedIdentityToken;

    public PushRegistration(AnalyticsConfig config, AnalyticsCore core, PushApi api) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(core, "core");
        Intrinsics.checkNotNullParameter(api, "api");
        this.config = config;
        this.core = core;
        this.api = api;
        this.executor = Executors.newSingleThreadExecutor();
        this.pendingRecordFile = LazyKt.lazy(new PendingFileSupplier(this, 0));
        this.pendingUnregisterFile = LazyKt.lazy(new PendingFileSupplier(this, 1));
    }

    // ---- entry points: each queues its work on the executor ----

    /** A new push token for appId: kept and registered for the current identity. */
    public void setDeviceToken(final String deviceToken, final String appId) {
        CommonUtils.submitSafely(new Runnable() {
            @Override
            public void run() {
                handleEvent(deviceToken, appId);
            }
        }, this.executor);
    }

    /** Sends what is still pending: a queued unregister, and a registration not yet delivered. */
    public void flush() {
        CommonUtils.submitSafely(new RegistrationTask(this, 2), this.executor);
    }

    /** The identity changed: the token is registered again for the new one. */
    public void onIdentityChanged() {
        CommonUtils.submitSafely(new RegistrationTask(this, 1), this.executor);
    }

    /** Unsubscribes the registered token. */
    public void unregister() {
        CommonUtils.submitSafely(new RegistrationTask(this, 3), this.executor);
    }

    /** Drops the cached identity token, so the next request asks the provider again. */
    public void clearIdentityToken() {
        CommonUtils.submitSafely(new RegistrationTask(this, 4), this.executor);
    }

    /** Stops all work; what is still pending stays on disk for the next launch. */
    public void close() {
        this.closed = true;
        this.executor.shutdown();
    }

    // ---- executor side ----

    /** Keeps deviceToken for appId and registers it. The delivery note survives an unchanged token. */
    public void handleEvent(String deviceToken, String appId) {
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(appId, "appId");
        if (this.closed) {
            return;
        }
        PendingRecord previous = readPendingRecord();
        String deliveredFor = previous != null && deviceToken.equals(previous.getDeviceToken()) && appId.equals(previous.getAppId())
                ? previous.getDeliveredForDistinctId() : null;
        this.currentToken = deviceToken;
        this.unregisterRequested = false;
        if (deliveredFor == null) {
            // A new token starts its retries afresh.
            this.retryCount = 0;
            this.nextRetryAt = 0L;
            this.retryExhausted = false;
        }
        writePendingRecord(new PendingRecord(deviceToken, appId, deliveredFor));
        register(false);
    }

    /**
     * Registers the kept token for the current identity. Unless forced, a token already delivered
     * for this identity, a retry time not yet reached or given-up retries skip it.
     */
    public void register(boolean force) {
        if (this.closed) {
            return;
        }
        final PendingRecord record = readPendingRecord();
        if (record == null) {
            this.config.logger.log("Push registration skipped: no device token.");
            return;
        }
        final String distinctId = this.core.identity.getDistinctId();
        if (StringUtils.isBlank(distinctId)) {
            this.config.logger.log("Push registration skipped: no distinct id.");
            return;
        }
        if (!force) {
            if (distinctId.equals(record.getDeliveredForDistinctId()) || this.retryExhausted
                    || this.config.dateProvider.currentTimeMillis() < this.nextRetryAt) {
                return;
            }
        }
        fetchIdentityToken(distinctId, record.getAppId(), new Function1() {
            @Override
            public Object invoke(Object token) {
                sendRegister(record, distinctId, (String) token);
                return Unit.INSTANCE;
            }
        });
    }

    private void sendRegister(PendingRecord record, String distinctId, String identityToken) {
        // Only the record this pass was started for is sent.
        if (this.closed || !Intrinsics.areEqual(readPendingRecord(), record)) {
            return;
        }
        try {
            this.api.sendSubscription("POST", distinctId, record.getDeviceToken(), record.getAppId(), identityToken);
            writePendingRecord(PendingRecord.withDeliveredForDistinctId(record, distinctId));
            this.retryCount = 0;
            this.nextRetryAt = 0L;
            this.retryExhausted = false;
            this.identityRefreshPending = false;
            this.config.logger.log("Push notification token registered successfully.");
        } catch (Throwable th) {
            int status = th instanceof HttpStatusException ? ((HttpStatusException) th).statusCode : -1;
            if (status == 401 && this.config.identityTokenProvider != null && !this.identityRefreshPending) {
                // One retry with a fresh token: the rejected one leaves the cache first.
                this.identityRefreshPending = true;
                this.cachedIdentityToken = null;
                this.config.logger.log("Push registration rejected (401): refreshing identity token and retrying once.");
                CommonUtils.submitSafely(new Runnable() {
                    @Override
                    public void run() {
                        register(true);
                    }
                }, this.executor);
            } else if (status == -1 || status == 429 || (500 <= status && status < 600)) {
                this.identityRefreshPending = false;
                this.retryCount++;
                if (this.retryCount >= MAX_RETRIES) {
                    this.retryExhausted = true;
                    this.config.logger.log("Push registration failed: " + th + ". Giving up after " + this.retryCount + " attempts.");
                } else {
                    long delay = Math.min(FIRST_RETRY_DELAY_MS << (this.retryCount - 1), MAX_RETRY_DELAY_MS);
                    this.nextRetryAt = this.config.dateProvider.currentTimeMillis() + delay;
                    this.config.logger.log("Push registration failed: " + th + ". Will retry in " + delay + " ms.");
                }
            } else {
                // Any other answer is final for this token.
                this.identityRefreshPending = false;
                this.retryExhausted = true;
                this.config.logger.log("Push registration failed (status " + status + "): " + th + ". Not retrying.");
            }
        }
    }

    /** Sends unregister once the identity token is known; see UnregisterCallback. */
    public void sendUnregister(PendingUnregister unregister, boolean isRetry) {
        fetchIdentityToken(unregister.getDistinctId(), unregister.getAppId(), new UnregisterCallback(this, unregister, isRetry));
    }

    /**
     * Hands callback the identity token for distinctId and appId: null without a provider, the
     * cached one when it was minted for them, else the provider's answer (on the executor, via
     * TokenReceivedCallback and RegistrationWorker), or null once IDENTITY_TOKEN_TIMEOUT_MS passed.
     */
    public void fetchIdentityToken(final String distinctId, final String appId, final Function1 callback) {
        Function3 provider = this.config.identityTokenProvider;
        if (provider == null) {
            callback.invoke(null);
            return;
        }
        CachedIdentityToken cached = this.cachedIdentityToken;
        if (cached != null && !this.config.identityTokenCacheDisabled
                && cached.distinctId.equals(distinctId) && cached.appId.equals(appId)) {
            this.config.logger.log("Attaching cached identity token to push request.");
            callback.invoke(cached.token);
            return;
        }
        final AtomicBoolean invoked = new AtomicBoolean(false);
        final Timer timer = new Timer("push-identity-token", true);
        TokenReceivedCallback received = new TokenReceivedCallback(invoked, timer, this, distinctId, appId, callback);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (invoked.compareAndSet(false, true)) {
                    timer.cancel();
                    config.logger.log("Identity token provider did not answer in time.");
                    CommonUtils.submitSafely(new RegistrationWorker(null, PushRegistration.this, distinctId, appId, callback), executor);
                }
            }
        }, IDENTITY_TOKEN_TIMEOUT_MS);
        try {
            provider.invoke(distinctId, appId, received);
        } catch (Throwable th) {
            this.config.logger.log("Identity token provider failed: " + th + ".");
            received.invoke(null);
        }
    }

    // ---- the kept records ----

    public PendingRecord readPendingRecord() {
        File file = (File) this.pendingRecordFile.getValue();
        if (file == null) {
            // Without storage the record goes with the in-memory token.
            return this.currentToken == null ? null : this.record;
        }
        return (PendingRecord) readJson(file, new PendingRecordAdapter().type);
    }

    public void writePendingRecord(PendingRecord pendingRecord) {
        this.record = pendingRecord;
        File file = (File) this.pendingRecordFile.getValue();
        if (file != null) {
            writeJson(file, pendingRecord, new PendingRecordAdapter().type);
        }
    }

    public PendingUnregister readPendingUnregister() {
        File file = (File) this.pendingUnregisterFile.getValue();
        if (file == null) {
            return this.pendingUnregister;
        }
        return (PendingUnregister) readJson(file, new PendingUnregisterAdapter().type);
    }

    public void writePendingUnregister(PendingUnregister unregister) {
        this.pendingUnregister = unregister;
        File file = (File) this.pendingUnregisterFile.getValue();
        if (file != null) {
            writeJson(file, unregister, new PendingUnregisterAdapter().type);
        }
    }

    /** Drops the queued unregister, but only while it is still unregister. */
    public void clearPendingUnregister(PendingUnregister unregister) {
        if (!Intrinsics.areEqual(readPendingUnregister(), unregister)) {
            return;
        }
        this.pendingUnregister = null;
        File file = (File) this.pendingUnregisterFile.getValue();
        if (file != null) {
            CommonUtils.deleteFileSafely(file, this.config);
        }
    }

    private Object readJson(File file, java.lang.reflect.Type type) {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8), 8192)) {
            return GSON.fromJson(reader, type);
        } catch (Throwable th) {
            this.config.logger.log("Failed to read " + file.getName() + ": " + th + ".");
            return null;
        }
    }

    private void writeJson(File file, Object value, java.lang.reflect.Type type) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8), 8192)) {
                GSON.toJson(value, type, writer);
            }
        } catch (Throwable th) {
            this.config.logger.log("Failed to persist push subscription: " + th + ".");
        }
    }
}
