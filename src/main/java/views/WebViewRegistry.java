package views;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The WebViews on the current screen: those already tracked and those waiting to be. Views are
 * held weakly. The maps belong to the main thread; other threads post to handler.
 */
public final class WebViewRegistry {
    public final WeakHashMap trackedViews = new WeakHashMap();
    public final WeakHashMap pendingViews = new WeakHashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The tracked WebViews still alive, in no particular order. */
    public final List getWebViews() {
        return new ArrayList((java.util.Set<WebView>) this.trackedViews.keySet());
    }
}
