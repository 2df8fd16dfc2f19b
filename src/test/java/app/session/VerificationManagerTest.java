package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerificationManagerTest {

    /** A verification answer whose S3 form was signed at amzDate for expires seconds (null: none given). */
    private static void cache(VerificationManager manager, String sessionId, String amzDate, String expires) throws Exception {
        JSONObject data = new JSONObject();
        if (amzDate != null) {
            JSONObject body = new JSONObject().put("X-Amz-Date", amzDate);
            if (expires != null) {
                body.put("X-Amz-Expires", expires);
            }
            data.put("s3", new JSONObject().put("data", new JSONObject().put("body", body)));
        }
        JSONObject response = new JSONObject().put("status", true).put("data", data);
        VerificationManager.Companion.saveCache(manager, "key-1", sessionId, null, new VerifySuccess(
                VerificationManager.Companion.parseSettings(sessionId, response), null,
                new VerificationMetadata(0L, null, false, null, 0x10), response));
    }

    private static long expiresAt(VerificationManager manager, String sessionId) {
        ValidTokens valid = (ValidTokens) manager.validateCachedTokens(sessionId);
        assertEquals(sessionId, valid.result.verifiedSettings.sessionId);
        return valid.result.uploadTokens.expiresAt;
    }

    @Test
    public void cachedTokensExpireAQuarterHourBeforeTheirSignature() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigHolder config = new ConfigHolder();
        VerificationManager manager = new VerificationManager(app, config, new SessionUtils(0), new PayloadParser(app),
                new SessionFactory(app, config, new SessionUtils(0), ""));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = format.format(new Date());
        long signedAt = format.parse(now).getTime();
        cache(manager, "s-1", now, "3600");
        cache(manager, "s-2", now, "600");
        cache(manager, "s-3", now, null);
        cache(manager, "s-4", "20250101T000000Z", "3600");
        cache(manager, "s-5", null, null);
        assertEquals(signedAt + 2_700_000L, expiresAt(manager, "s-1"));
        assertEquals(signedAt + 600_000L, expiresAt(manager, "s-2"));
        assertEquals(signedAt + 2_700_000L, expiresAt(manager, "s-3"));
        assertEquals("EXPIRED", ((ExpiredTokens) manager.validateCachedTokens("s-4")).reason);
        assertEquals("MISSING", ((ExpiredTokens) manager.validateCachedTokens("s-5")).reason);
        assertSame(SessionCacheMiss.INSTANCE, manager.validateCachedTokens("s-6"));
    }
}
