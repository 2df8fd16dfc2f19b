package app.agent;

import android.webkit.WebView;

import app.pagelayout.ValueCallbackBridge;
import app.pagelayout.WebViewRegistry;

import kotlin.jvm.functions.Function1;

/**
 * The JavaScript agent that is put into web views so that their sensitive areas can be occluded:
 * the collector and agent sources joined into one text. Empty until the assets are read.
 */
public final class AgentScript {

    public String script;

    public AgentScript() {
    }

    /**
     * The script put in at document start for one WebView: the agent, started with the view's
     * token so that what it pushes is accepted as coming from this view.
     */
    public final String scriptFor(int webViewId) {
        return this.script + "\n;(function(){try{window.UXCamWebViewAgent&&window.UXCamWebViewAgent.start({\"tok\":\"" + WebViewRegistry.tokenFor(webViewId) + "\"});}catch(e){}})();";
    }

    /** Runs code in the WebView; the callback gets the JSON-encoded result as a String. */
    public static void evaluate(WebView webView, String code, Function1 callback) {
        webView.evaluateJavascript(code, new ValueCallbackBridge(callback));
    }
}
