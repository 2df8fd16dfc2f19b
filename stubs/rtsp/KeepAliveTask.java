// Stand-in: RtspClient.KeepAliveMonitor of media3's RTSP support (an AAR no registry here puts on
// a class path) under the invented package rtsp: sends OPTIONS every intervalMs to keep the session
// alive, on the main looper, once scheduled.
package rtsp;

import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;

public final class KeepAliveTask implements Runnable {

    public final RtspSession session;
    public final long intervalMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scheduled;

    public KeepAliveTask(RtspSession session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        session.sender.send(session.sender.buildRequest(4, session.sessionId, ImmutableMap.of(), session.uri));
        handler.postDelayed(this, intervalMs);
    }
}
