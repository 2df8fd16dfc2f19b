// Stand-in: RtspHeaders.Builder of media3's RTSP support (an AAR no registry here puts on a class
// path) under the invented package headers: collects "Name: value" headers, names compared without
// case. The second form starts with the User-Agent, CSeq and (when set) Session headers of a
// request or reply; kind names the first form's use.
package headers;

import com.google.common.collect.ImmutableListMultimap;

import java.util.List;
import java.util.Map;

public final class HeaderBuilder {

    public final ImmutableListMultimap.Builder<String, String> values = ImmutableListMultimap.builder();

    public HeaderBuilder(int kind) {
    }

    public HeaderBuilder(String userAgent, int cseq, String sessionId) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.put(normalize(name), value.trim());
        return this;
    }

    /** Adds "Name: value" lines; a line without a colon is skipped. */
    public HeaderBuilder addAll(List<?> lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            if (colon > 0) {
                add(text.substring(0, colon).trim(), text.substring(colon + 1));
            }
        }
        return this;
    }

    public HeaderBuilder putAll(Map<?, ?> headers) {
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return this;
    }

    /** The header name as RTSP writes it, chosen case-insensitively ("cseq" gives "CSeq"). */
    public static String normalize(String name) {
        String[] known = {"Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
            "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location", "Content-Type",
            "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range",
            "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport",
            "User-Agent", "Via", "WWW-Authenticate"};
        for (String header : known) {
            if (header.equalsIgnoreCase(name)) {
                return header;
            }
        }
        return name;
    }
}
