package app.runner2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rtsp.MessageWriter;
import rtsp.RtspSession;

import rtspclient.ResponseHandler;

@RunWith(RobolectricTestRunner.class)
public class RtspDigestTest {

    @Test
    public void digestChallengeIsAnsweredWithTheRequestsHeadersAndAuthorization() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        Uri uri = Uri.parse("rtsp://user:pass@host/stream");
        RtspSession session = new RtspSession(uri, "ua", new MessageWriter(sent), (message, cause) -> { }, null);
        session.sender.send(session.sender.buildRequest(2, null, ImmutableMap.of("Accept", "application/sdp"), uri));
        sent.reset();

        new TaskRunner(4, new ResponseHandler(session), ImmutableList.of("RTSP/1.0 401 Unauthorized", "CSeq: 0",
                "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "")).run();

        String retry = sent.toString();
        assertTrue(retry, retry.startsWith("DESCRIBE rtsp://host/stream RTSP/1.0") && retry.contains("CSeq: 1")
                && retry.contains("Accept: application/sdp") && retry.contains("Authorization: Digest username=\"user\", realm=\"r\", "
                + "nonce=\"n\", uri=\"rtsp://host/stream\", response=\"0ee1189dfb0e1f59400b41ddbb286729\""));
    }

    @Test
    public void aRedirectWithoutCredentialsDoesNotCarryTheOldOnesToTheNewHost() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        Uri uri = Uri.parse("rtsp://user:pass@host/stream");
        RtspSession session = new RtspSession(uri, "ua", new MessageWriter(sent), (message, cause) -> { }, null);
        session.sender.send(session.sender.buildRequest(2, null, ImmutableMap.of("Accept", "application/sdp"), uri));
        new TaskRunner(4, new ResponseHandler(session), ImmutableList.of("RTSP/1.0 302 Found", "CSeq: 0",
                "Location: rtsp://other/stream", "")).run();
        sent.reset();

        new TaskRunner(4, new ResponseHandler(session), ImmutableList.of("RTSP/1.0 401 Unauthorized", "CSeq: 1",
                "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "")).run();

        assertFalse(sent.toString(), sent.toString().contains("Authorization"));
    }
}
