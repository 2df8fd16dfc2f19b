package app.session;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import outcome.Failure;
import app.runner.ResultFactory;

public final class PayloadParser {
    public final CachePrefs store;

    /**
     * Throws if context is null.
     */
    public PayloadParser(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.store = new CachePrefs(context);
    }

    /**
     * Returns an entry only when a payload object is present and created_at is non-zero. A missing
     * payload, or a zero or missing created_at, gives null. Thrown exceptions go through
     * ResultFactory.toFailure, and a Failure result yields null.
     */
    public static CachedVerificationEntry parsePayload(String str) {
        Object createFailure;
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject("payload");
            if (optJSONObject == null) {
                return null;
            }
            long optLong = jSONObject.optLong("created_at", 0L);
            CachedVerificationEntry cachedVerificationEntry = optLong == 0 ? null : new CachedVerificationEntry(optLong, optJSONObject);
            if (cachedVerificationEntry != null) {
                return cachedVerificationEntry;
            }
            return null;
        } catch (Throwable th) {
            createFailure = ResultFactory.toFailure(th);
        }
        return (CachedVerificationEntry) (createFailure instanceof Failure ? null : createFailure);
    }
}
