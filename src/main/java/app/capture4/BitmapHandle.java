/*
 * Holds a session and an AtomicInteger state that capture code moves from 0 to 2 with
 * compareAndSet.
 */
package app.capture4;

import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapHandle {
    public final K7.r0_2 session;
    public final AtomicInteger state;

    public BitmapHandle(K7.r0_2 session, AtomicInteger state) {
        this.session = session;
        this.state = state;
    }
}
