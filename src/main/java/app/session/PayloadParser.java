/*
 * Caches verification responses in CachePrefs, keyed by the hash of a backend session id or an app
 * key. Writes wrap the response with a created_at time, and reads go back through parsePayload, so
 * a missing, malformed or zero-time entry reads as null.
 */
package app.session;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result.Failure;
import app.runner.ResultFactory;

public final class PayloadParser {
    public final CachePrefs store;

    public PayloadParser(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.store = new CachePrefs(context);
    }

    /**
     * Returns null when the text is not JSON, has no payload object, or has created_at absent or
     * 0; for example, {"payload":{},"created_at":0} yields null.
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
            // Any throwable, malformed JSON included, goes through ResultFactory.toFailure, and a
            // Failure result is returned as null.
            createFailure = ResultFactory.toFailure(th);
        }
        return (CachedVerificationEntry) (createFailure instanceof Failure ? null : createFailure);
    }

    /** The stored verification of one backend session, or null. */
    public final CachedVerificationEntry getCachedVerificationForSession(String sessionId) {
        // Keys use String.hashCode, so ids with equal hashes, such as "Aa" and "BB" (both 2112),
        // share one slot, and the later save replaces the earlier one.
        return read("verification_cache_session_" + sessionId.hashCode());
    }

    /** The latest stored verification for an app key, or null. */
    public final CachedVerificationEntry getCachedVerificationForApp(String appKey) {
        return read("verification_cache_app_" + appKey.hashCode());
    }

    public final void saveSessionVerification(String sessionId, JSONObject response, long createdAt) {
        // A createdAt of 0 is stored, but parsePayload rejects it, so the entry then reads back as
        // null.
        write("verification_cache_session_" + sessionId.hashCode(), response, createdAt);
    }

    public final void saveAppVerification(String appKey, JSONObject response, long createdAt) {
        write("verification_cache_app_" + appKey.hashCode(), response, createdAt);
    }

    public final void removeSessionVerification(String sessionId) {
        store.edit().remove("verification_cache_session_" + sessionId.hashCode()).apply();
    }

    private CachedVerificationEntry read(String key) {
        String stored = store.getString(key, null);
        return stored == null ? null : parsePayload(stored);
    }

    // Stored in the form parsePayload reads: the response under "payload" beside "created_at".
    private void write(String key, JSONObject response, long createdAt) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("payload", response);
            entry.put("created_at", createdAt);
            store.edit().putString(key, entry.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
