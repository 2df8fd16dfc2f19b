package occlusion;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebViews whose agent has not authenticated its frames yet. Only read to label a rejected frame
 * in the frame-lock diagnostics: a member is logged as "unauthenticated", any other id as
 * "stale-epoch".
 */
public final class AuthState {

    /** WebView ids, safe to read and change from any thread. */
    public static final Set<Integer> unauthenticated = ConcurrentHashMap.newKeySet();

    private AuthState() {
    }
}
