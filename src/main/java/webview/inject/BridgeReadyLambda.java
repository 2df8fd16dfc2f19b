/*
 * Handles a reachability answer for one WebView's frame bridge: true clears the captured
 * FrameState from the owner map, and in debug mode either answer is logged.
 */
package webview.inject;

import app.webview.WebViewStamper;

import android.util.Log;
import android.webkit.WebView;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BridgeReadyLambda extends Lambda implements Function1 {
   public final WebViewStamper bridge;
   public final WebView webView;
   public final FrameState frameState;
   public final boolean debug;
   public final int webViewId;
   public final String url;

   public BridgeReadyLambda(WebViewStamper bridge, WebView webView, FrameState frameState, boolean debug, int webViewId, String url) {
      super(1);
      this.bridge = bridge;
      this.webView = webView;
      this.frameState = frameState;
      this.debug = debug;
      this.webViewId = webViewId;
      this.url = url;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument must be a Boolean; anything else fails the cast before any state changes.
      boolean reachable = ((Boolean)value).booleanValue();
      if (reachable) {
         WebViewStamper bridge = this.bridge;
         WebView webView = this.webView;
         Object current = ((WeakHashMap)bridge.owner).get(webView);
         FrameState frameState = this.frameState;
         // Compared by identity, so the entry is removed only if it is still the exact FrameState
         // captured here; a newer state stored for the same WebView since then survives.
         if (current == frameState) {
            ((WeakHashMap)bridge.owner).remove(webView);
         }
      }

      if (this.debug) {
         String state;
         if (reachable) {
            state = "BRIDGE-READY";
         } else {
            state = "WAITING-FOR-BRIDGE";
         }

         String detail = "UXCam.onWebViewStampFrame reachable=" + reachable;
         // The log line reads INJECT wv=<id> <state> url=<url> <detail>, with a null url printed
         // as a dash.
         StringBuilder message = (new StringBuilder("INJECT wv=")).append(this.webViewId).append(' ').append(state).append(" url=");
         String url = this.url;
         String shownUrl = "-";
         if (url != null) {
            shownUrl = url;
         }

         Log.d("UXCam-FrameLock", message.append(shownUrl).append(' ').append(detail).toString());
      }

      return Unit.INSTANCE;
   }
}
