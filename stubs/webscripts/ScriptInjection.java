// Stand-in: androidx.webkit's WebViewFeature.isFeatureSupported and
// WebViewCompat.addDocumentStartScript under the invented name webscripts.ScriptInjection (no
// registry here serves androidx.webkit). The WebView here runs no script, so a document-start
// script is only kept per view; DOCUMENT_START_SCRIPT is reported as supported.
package webscripts;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ScriptInjection {
    /** The document-start script added to each WebView, with its allowed origin rules. */
    public static final Map<WebView, String> scripts = Collections.synchronizedMap(new WeakHashMap<>());

    private ScriptInjection() {
    }

    public static boolean isFeatureSupported(String feature) {
        return "DOCUMENT_START_SCRIPT".equals(feature);
    }

    public static void addDocumentStartScript(WebView webView, String script, Set<String> allowedOriginRules) {
        scripts.put(webView, script);
    }
}
