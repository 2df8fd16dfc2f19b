// Stand-in: androidx.media3's LoadEventInfo under the invented name lazy.LazyInitializer2: which
// load an event is about.
package lazy;

public final class LazyInitializer2 {
    public final long loadTaskId;

    public LazyInitializer2(long loadTaskId) {
        this.loadTaskId = loadTaskId;
    }
}
