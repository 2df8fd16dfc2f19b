// Stand-in: RtspClient.MessageSender of media3's RTSP support (an AAR no registry here puts on a
// class path) under the invented package messaging. As a sender, payload is its session and
// number the next CSeq: requests are built with the session's headers (and, once the server has
// challenged, the Authorization that answers it), kept by CSeq until answered and written to the
// session's channel. The same class serves as an RTSP reply (number the status, extra the headers,
// payload the body).
package messaging;

import android.net.Uri;
import android.util.Base64;

import auth.Credentials;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.hash.Hashing;

import headers.HeaderBuilder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rtsp.BandIndex;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspSession;

public final class MessageSender {

    public int number;
    public final Object extra;
    public final Object payload;
    private BandIndex lastRequest;

    public MessageSender(int number, Object extra, Object payload) {
        this.number = number;
        this.extra = extra;
        this.payload = payload;
    }

    public MessageSender(RtspSession session) {
        this(0, null, session);
    }

    public BandIndex buildRequest(int method, String sessionId, Map<?, ?> headers, Uri uri) {
        RtspSession session = (RtspSession) payload;
        // The request line and the digest name the uri without its user info: the credentials go
        // only into Authorization.
        if (uri.getEncodedUserInfo() != null) {
            uri = uri.buildUpon().encodedAuthority(uri.getEncodedAuthority().substring(uri.getEncodedUserInfo().length() + 1)).build();
        }
        HeaderBuilder builder = new HeaderBuilder(session.userAgent, number++, sessionId);
        builder.putAll(headers);
        if (session.authInfo != null && session.credentials != null) {
            builder.add("Authorization", authorization(session.authInfo, session.credentials, method, uri));
        }
        return new BandIndex(uri, method, new RtspHeaders(builder), "");
    }

    public void send(BandIndex request) {
        RtspSession session = (RtspSession) payload;
        int cseq = Integer.parseInt(request.headers.get("CSeq"));
        session.pendingRequests.put(cseq, request);
        lastRequest = request;
        ImmutableList.Builder<String> lines = ImmutableList.builder();
        lines.add(RtspMessageUtil.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        ImmutableListMultimap<String, String> values = request.headers.values;
        for (String name : values.keySet()) {
            for (String value : values.get(name)) {
                lines.add(String.format(Locale.US, "%s: %s", name, value));
            }
        }
        lines.add("");
        lines.add(request.body);
        session.outputChannel.send(lines.build());
    }

    /** Sends the last request again with its own headers, under a new CSeq and the current Authorization. */
    public void retryLast() {
        if (lastRequest == null) {
            throw new IllegalStateException("No request to retry");
        }
        RtspSession session = (RtspSession) payload;
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> header : lastRequest.headers.values.entries()) {
            headers.put(header.getKey(), header.getValue());
        }
        headers.keySet().removeAll(List.of("CSeq", "User-Agent", "Session", "Authorization"));
        send(buildRequest(lastRequest.method, session.sessionId, headers, lastRequest.uri));
    }

    /** Basic (type 1) or Digest (RFC 2617, without qop) credentials for the challenge. */
    private static String authorization(RtspSession.AuthInfo challenge, Credentials user, int method, Uri uri) {
        if (challenge.type == 1) {
            return "Basic " + Base64.encodeToString((user.username + ":" + user.password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        String ha1 = md5(user.username + ":" + challenge.realm + ":" + user.password);
        String response = md5(ha1 + ":" + challenge.nonce + ":" + md5(RtspMessageUtil.methodName(method) + ":" + uri));
        return String.format(Locale.US, "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
                user.username, challenge.realm, challenge.nonce, uri, response);
    }

    @SuppressWarnings("deprecation")
    private static String md5(String text) {
        return Hashing.md5().hashString(text, StandardCharsets.UTF_8).toString();
    }
}
