// Stand-in: PlayerMessage of media3 (an AAR no registry here puts on a class path) under the
// invented package player: a message for a target, delivered on another thread and marked
// processed once handled.
package player;

public final class MonitorHost {

    /** PlayerMessage.Target: what handles the message. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    private boolean processed;
    private boolean delivered;

    public MonitorHost(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Records the outcome and wakes any thread waiting for it. */
    public synchronized void markProcessed(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }

    public synchronized boolean isProcessed() {
        return processed;
    }
}
