// Stand-in: RtspClient.MessageSender of media3's RTSP support (an AAR no registry here puts on a
// class path) under the invented package messaging. As a sender, payload is its session and
// number the next CSeq: requests are built with the session's headers, kept by CSeq until
// answered and written to the session's channel. The same class serves as an RTSP reply (number
// the status, extra the headers, payload the body).
package messaging;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import headers.HeaderBuilder;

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
        HeaderBuilder builder = new HeaderBuilder(session.userAgent, number++, sessionId);
        builder.putAll(headers);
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

    /** Sends the last request again, with a new CSeq. */
    public void retryLast() {
        if (lastRequest == null) {
            throw new IllegalStateException("No request to retry");
        }
        RtspSession session = (RtspSession) payload;
        send(buildRequest(lastRequest.method, session.sessionId, java.util.Collections.emptyMap(), lastRequest.uri));
    }
}
