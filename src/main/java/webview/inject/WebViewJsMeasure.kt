package webview.inject

import app.webview.WebViewStamper
import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.frames.FrameSnapshot

/**
 * Runs the collector's scanner in [webView], mapping the measured `r` and
 * `u` rects to screen coordinates, and hands the result to
 * [CollectorInjectCallback]. Resumes with null if starting the scan fails.
 */
internal suspend fun measureWebViewJs(
    stamper: WebViewStamper,
    activity: Activity,
    webView: WebView,
    fullScan: Boolean,
): FrameSnapshot? = suspendCancellableCoroutine { cont ->
    try {
        val loc = IntArray(2)
        // The screen position is baked into the script so the rects come back in screen
        // coordinates.
        webView.getLocationOnScreen(loc)
        // k is devicePixelRatio times pinch-zoom scale. For example, ratio 2 at scale 1.5 gives
        // k=3, so a 10px visual-viewport offset shifts x by 30. Left and top edges are floored and
        // right and bottom edges ceiled, so rects never shrink. The scanner is created once and
        // kept on the factory.
        val js = """
            (function(){
                if (!window.UXCamWebViewCollector || window.UXCamWebViewCollector.version < 2) return "uxcam-collector-missing";
                var factory=window.UXCamWebViewCollector;
                var c=factory.scanner||(factory.scanner=factory.create(window,document));
                var vv=window.visualViewport;
                var k=(window.devicePixelRatio||1)*(vv&&vv.scale||1);
                var x=${loc[0]}+(window.screenX||0)-(vv&&vv.offsetLeft||0)*k;
                var y=${loc[1]}+(window.screenY||0)-(vv&&vv.offsetTop||0)*k;
                var m=c.measure($fullScan,0,0,k);
                var measured={r:m.r,u:m.u,full:m.full};
                var lists=[measured.r,measured.u];
                for(var j=0;j<lists.length;j++) for(var i=0;i<lists[j].length;i++){
                    var r=lists[j][i];
                    r[0]=Math.floor(r[0]+x);r[1]=Math.floor(r[1]+y);
                    r[2]=Math.ceil(r[2]+x);r[3]=Math.ceil(r[3]+y);
                }
                return JSON.stringify(measured);
            })()
        """.trimIndent()
        // The script is not started once the coroutine is cancelled.
        if (cont.isActive) {
            webView.evaluateJavascript(js, CollectorInjectCallback(cont, true, stamper, activity, js, webView, loc))
        }
    } catch (e: Exception) {
        // This check avoids resuming a continuation that is no longer active.
        if (cont.isActive) cont.resume(null)
    }
}
