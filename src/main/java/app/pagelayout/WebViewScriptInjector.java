/*
 * Prepares WebViews for a page-side occlusion script in two steps: installBridge exposes a native
 * bridge object to page JavaScript and records the view in WebViewRegistry, and injectScript
 * registers a document-start script built for that view. Both key the view by
 * System.identityHashCode, so bridge and script refer to the same id. Weak-keyed maps remember
 * which views got each step without holding the views in memory.
 */
package app.pagelayout;

import android.webkit.WebView;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.agent.AgentScript;
import app.capture4.FeatureFlags;
import app.logging.WebViewBridge;
import kotlin.jvm.internal.Intrinsics;
import webscripts.ScriptInjection;

public final class WebViewScriptInjector {
    public final AgentScript scriptProvider;
    public final OcclusionPolicy occlusionPolicy;
    public volatile boolean enabled;
    public final WeakHashMap injectedViews = new WeakHashMap();
    public final WeakHashMap markedViews = new WeakHashMap();

    public WebViewScriptInjector(AgentScript agentScript) {
        OcclusionPolicy occlusionPolicy = OcclusionPolicy.INSTANCE;
        this.scriptProvider = agentScript;
        this.occlusionPolicy = occlusionPolicy;
        this.enabled = true;
    }

    public final boolean installBridge(WebView webView) {
        try {
            int viewId = System.identityHashCode(webView);
            WebViewBridge webViewBridge = new WebViewBridge(viewId);
            // One bridge instance is exposed under two JavaScript names, so page code can reach it
            // by either.
            webView.addJavascriptInterface(webViewBridge, "UXCam");
            webView.addJavascriptInterface(webViewBridge, "UXCamNative");
            WebViewRegistry.trackView(webView);
            // Purge registry entries of WebViews that have been garbage collected.
            while (true) {
                Reference reference = WebViewRegistry.deadViews.poll();
                if (reference == null) {
                    // The new id is added only after the queue is drained, so a stale entry that
                    // shares this id cannot remove it right after it is added.
                    WebViewRegistry.liveIds.add(viewId);
                    this.injectedViews.put(webView, true);
                    return true;
                }
                // Each cleared reference maps to the id of a collected WebView, whose token and
                // live-id entries are dropped too; references without an id are skipped.
                Number staleId = (Integer) WebViewRegistry.viewIds.remove(reference);
                if (staleId == null) {
                    continue;
                }
                int staleValue = staleId.intValue();
                WebViewRegistry.tokens.remove(Integer.valueOf(staleValue));
                WebViewRegistry.liveIds.remove(staleValue);
            }
        } catch (Throwable unused) {
            return false;
        }
    }

    public final boolean injectScript(WebView webView) {
        // A view that already received the script returns true at once, so it is not registered
        // twice.
        if (Intrinsics.areEqual(this.markedViews.get(webView), true)) {
            return true;
        }
        if (FeatureFlags.isFeatureEnabled("marker_based_occlusion")) {
            AgentScript agentScript = this.scriptProvider;
            if (agentScript != null) {
                try {
                    String script = agentScript.scriptFor(System.identityHashCode(webView));
                    if (ScriptInjection.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                        // The script is registered with the single origin rule "*".
                        Set set = Collections.singleton("*");
                        Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
                        ScriptInjection.addDocumentStartScript(webView, script, set);
                        this.markedViews.put(webView, true);
                        return true;
                    }
                } catch (Throwable unused) {
                }
            }
        }
        // False when the feature flag is off, no provider exists, document-start scripts are
        // unsupported, or building or adding the script threw.
        return false;
    }
}
