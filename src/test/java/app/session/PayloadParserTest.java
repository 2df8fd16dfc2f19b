package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayloadParserTest {

    @Test
    public void storedVerificationsReadBackAndIncompleteEntriesReadAsNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PayloadParser cache = new PayloadParser(context);
        cache.saveSessionVerification("s-1", new JSONObject("{\"status\":true}"), 42L);
        cache.saveAppVerification("key", new JSONObject("{\"s3\":1}"), 0L);
        CachedVerificationEntry entry = new PayloadParser(context).getCachedVerificationForSession("s-1");
        assertEquals(42L, entry.createdAt);
        assertEquals(true, entry.payload.getBoolean("status"));
        assertNull(cache.getCachedVerificationForApp("key"));
        assertNull(cache.getCachedVerificationForSession("s-2"));
        cache.removeSessionVerification("s-1");
        assertNull(cache.getCachedVerificationForSession("s-1"));

        assertNull(PayloadParser.parsePayload("{\"created_at\":5}"));
        assertNull(PayloadParser.parsePayload("{\"payload\":{}, \"created_at\":"));
        assertEquals(5L, PayloadParser.parsePayload("{\"payload\":{}, \"created_at\":5}").createdAt);
    }
}
