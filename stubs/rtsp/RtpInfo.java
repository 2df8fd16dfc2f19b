// Stand-in: RtspTrackTiming of media3's RTSP support (an AAR no registry here puts on a class path)
// under the invented package rtsp: the per-track "RTP-Info" header, as the track uris it names,
// resolved against the session uri.
package rtsp;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import parsing.ParserException;

public final class RtpInfo {

    public final Uri uri;
    public final long rtpTimestamp;
    public final int sequenceNumber;

    public RtpInfo(Uri uri, long rtpTimestamp, int sequenceNumber) {
        this.uri = uri;
        this.rtpTimestamp = rtpTimestamp;
        this.sequenceNumber = sequenceNumber;
    }

    public static ImmutableList<RtpInfo> parse(Uri sessionUri, String header) throws ParserException {
        ImmutableList.Builder<RtpInfo> list = ImmutableList.builder();
        for (String entry : header.split(",")) {
            String url = null;
            long rtptime = -1;
            int seq = -1;
            for (String attribute : entry.split(";")) {
                String[] pair = attribute.trim().split("=", 2);
                if (pair.length != 2) {
                    throw ParserException.malformed(attribute, null);
                }
                try {
                    switch (pair[0]) {
                        case "url":
                            url = pair[1];
                            break;
                        case "seq":
                            seq = Integer.parseInt(pair[1]);
                            break;
                        case "rtptime":
                            rtptime = Long.parseLong(pair[1]);
                            break;
                        default:
                            throw ParserException.malformed(pair[0], null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.malformed(attribute, e);
                }
            }
            if (url == null) {
                throw ParserException.malformed("No url in RTP-Info: " + entry, null);
            }
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                uri = sessionUri.buildUpon().appendEncodedPath(url).build();
            }
            list.add(new RtpInfo(uri, rtptime, seq));
        }
        return list.build();
    }
}
