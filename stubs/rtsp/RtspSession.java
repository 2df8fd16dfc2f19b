// Stand-in: RtspClient of media3's RTSP support (an AAR no registry here puts on a class path)
// under the invented name rtsp.RtspSession: the state of one RTSP session (-1 uninitialized, 0
// init, 1 ready, 2 playing), its uri, credentials, session id and timeout, the requests waiting for
// replies by CSeq, and the channel, sender and listeners it works with.
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import auth.Credentials;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import listeners.ErrorListener;
import messaging.MessageSender;

public final class RtspSession {

    /** RtspAuthenticationInfo: the server's challenge. */
    public static final class AuthInfo {
        public final int type;
        public final String realm;
        public final String nonce;

        public AuthInfo(int type, String realm, String nonce) {
            this.type = type;
            this.realm = realm;
            this.nonce = nonce;
        }
    }

    /** Told once playback starts, with its start time and the per-track timings. */
    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, ImmutableList<?> trackTimings);
    }

    /** RtspMessageChannel: writes whole messages, lines joined by CRLF. */
    public static final class OutputChannel {
        private final MessageWriter writer;

        public OutputChannel(MessageWriter writer) {
            this.writer = writer;
        }

        public void send(List<?> lines) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                if (i > 0) {
                    text.append(RtspMessageUtil.CRLF);
                }
                text.append(lines.get(i));
            }
            try {
                writer.output.write(text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A lost connection shows up as the missing reply.
            }
        }
    }

    public final MessageSender sender;
    public final SparseArray<BandIndex> pendingRequests = new SparseArray<>();
    public final ErrorListener listener;
    public final PlaybackListener playbackListener;
    public final OutputChannel outputChannel;
    public final String userAgent;
    public int state = -1;
    public Uri uri;
    public Credentials credentials;
    public String sessionId;
    public boolean authRetried;
    public AuthInfo authInfo;
    public KeepAliveTask keepAlive;
    public long timeoutMs = 60_000L;
    public long pendingSeekUs = -9223372036854775807L;
    /** the track uris still to set up, in order */
    public final java.util.ArrayDeque<Uri> tracksToSetUp = new java.util.ArrayDeque<>();

    public RtspSession(Uri uri, String userAgent, MessageWriter writer, ErrorListener listener, PlaybackListener playbackListener) {
        this.uri = uri;
        this.userAgent = userAgent;
        this.listener = listener;
        this.playbackListener = playbackListener;
        this.outputChannel = new OutputChannel(writer);
        this.sender = new MessageSender(this);
        this.credentials = RtspMessageUtil.parseCredentials(uri);
    }

    /** Sets up the next track, or starts playing once every track is set up. */
    public void continueSetup() {
        Uri track = tracksToSetUp.poll();
        if (track == null) {
            sender.send(sender.buildRequest(6, sessionId, ImmutableMap.of("Range", "npt=0.000-"), uri));
        } else {
            sender.send(sender.buildRequest(10, sessionId, ImmutableMap.of("Transport", "RTP/AVP/TCP;unicast;interleaved=0-1"), track));
        }
    }

    public static void dispatchError(RtspSession session, Exception error) {
        session.listener.onError(error.getMessage(), error);
    }
}
