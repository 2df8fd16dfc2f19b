package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionRecordTest {

    @Test
    public void aRecordSurvivesJsonAndAbsentFieldsTakeTheirDefaults() throws Exception {
        SampleBuilder session = new SampleBuilder("local-1", 1000L);
        session.backendId = "backend-1";
        session.dataFile = new File("/tmp/s1/data.zip");
        session.uploadedData = true;
        session.failureCount = 2;
        session.statusCode = 4;
        SessionRecord record = SessionRecord.fromSession(session);
        SessionRecord back = SessionRecord.fromJson(new JSONObject(record.toJson().toString()));
        assertEquals(record.toJson().toString(), back.toJson().toString());
        assertEquals(new File("/tmp/s1/data.zip").getAbsolutePath(), back.dataFile);
        assertEquals("IN_PROGRESS", back.status);
        assertEquals(2, back.failureCount);
        assertTrue(back.uploadedData);
        assertNull(back.lastError);
        assertNull(back.cancelSessionUrl);

        SessionRecord empty = SessionRecord.fromJson(new JSONObject("{\"createdAt\":5}"));
        assertTrue(empty.hasVideo);
        assertEquals(5L, empty.lastUpdated);
        assertEquals("WAITING_FOR_DATA", empty.status);
        assertNull(empty.localId);
    }

    @Test
    public void mergeKeepsStoredIdsAndProgressAndLeavesCancelledRecordsAlone() {
        SampleBuilder session = new SampleBuilder("local-1", 2000L);
        session.backendId = "backend-new";
        session.uploadedVideo = true;
        session.failureCount = 1;
        SessionRecord stored = SessionRecord.fromSession(new SampleBuilder("local-1", 1000L));
        stored.backendId = "backend-old";
        stored.uploadedData = true;
        stored.failureCount = 4;
        stored.cancelSessionUrl = "https://cancel";
        SessionRecord merged = SessionRecord.merge(stored, session);
        assertEquals("backend-old", merged.backendId);
        assertEquals(1000L, merged.createdAt);
        assertTrue(merged.uploadedData && merged.uploadedVideo);
        assertEquals(4, merged.failureCount);
        assertEquals("https://cancel", merged.cancelSessionUrl);

        SessionRecord cancelled = SessionRecord.fromSession(new SampleBuilder("local-1", 0L));
        cancelled.uploadedData = true;
        cancelled.markCancelled(2);
        cancelled.markCancelled(5);
        assertSame(cancelled, SessionRecord.merge(cancelled, session));
        assertEquals(2, cancelled.cancelReason);
        assertFalse(cancelled.uploadedVideo || cancelled.uploadedData);
        assertEquals("backend-new", cancelled.backendId);
        assertEquals(2000L, cancelled.createdAt);
        assertEquals(1, SessionRecord.parseStatus(cancelled.status));
    }
}
