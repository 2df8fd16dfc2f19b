/*
 * Tracks web views by identity hash and hands out one random token per id, which
 * LayoutCache.storeLayout checks for ids in liveIds. trackView registers each view once through a
 * weak reference tied to a reference queue. Draining that queue on a later call removes the token
 * and live-id entry of every collected view. All state is static and held in concurrent or
 * synchronized collections.
 */
package app.pagelayout;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Random per-WebView tokens, keyed by the view's identity hash. A view's entries are
 * dropped once the view has been garbage collected.
 */
public abstract class WebViewRegistry {
    public static final SecureRandom random = new SecureRandom();
    public static final ConcurrentHashMap tokens = new ConcurrentHashMap();
    public static final Set liveIds = Collections.newSetFromMap(new ConcurrentHashMap());
    public static final ReferenceQueue deadViews = new ReferenceQueue();
    public static final ConcurrentHashMap viewIds = new ConcurrentHashMap();
    public static final Map seenViews = Collections.synchronizedMap(new WeakHashMap());

    public static String tokenFor(int i) {
        Integer numValueOf = Integer.valueOf(i);
        ConcurrentHashMap concurrentHashMap = tokens;
        String str = (String) concurrentHashMap.get(numValueOf);
        if (str != null) {
            return str;
        }
        byte[] bArr = new byte[16];
        random.nextBytes(bArr);
        StringBuilder sb = new StringBuilder(32);
        // Each byte becomes two lowercase hex digits, 32 in all. The & 255 keeps a negative byte's
        // index in range; for example, 0xA3 gives 'a' then '3'.
        for (int i2 = 0; i2 < 16; i2++) {
            byte b = bArr[i2];
            char[] cArr = hexDigits;
            sb.append(cArr[(b & 255) >>> 4]);
            sb.append(cArr[b & 15]);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        // putIfAbsent makes concurrent first calls agree: the losing thread's fresh token is
        // discarded and the stored one is returned.
        String str2 = (String) concurrentHashMap.putIfAbsent(Integer.valueOf(i), string);
        return str2 == null ? string : str2;
    }

    public static final char[] hexDigits;

    static {
        char[] charArray = "0123456789abcdef".toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
        hexDigits = charArray;
    }

    /** Cleans up after collected views, then starts tracking the given one. */
    public static void trackView(WebView webView) {
        while (true) {
            ReferenceQueue referenceQueue = deadViews;
            Reference reference = referenceQueue.poll();
            if (reference == null) {
                // put returns null only when the view is not already a key, so each view gets one
                // weak reference while it stays in seenViews.
                if (seenViews.put(webView, Boolean.TRUE) == null) {
                    viewIds.put(new WeakReference(webView, referenceQueue), Integer.valueOf(System.identityHashCode(webView)));
                }
                return;
            }
            // WeakReference keeps Object identity equality, so the exact enqueued reference finds
            // its own entry.
            Integer num = (Integer) viewIds.remove(reference);
            if (num == null) {
                continue;
            }
            int intValue = num.intValue();
            tokens.remove(Integer.valueOf(intValue));
            liveIds.remove(Integer.valueOf(intValue));
        }
    }
}
