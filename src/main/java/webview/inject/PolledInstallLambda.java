/*
 * Handles the outcome of installing the page agent in polled mode. While the captured FrameState
 * is still current, a successful install stores a fresh FrameState for the WebView that keeps the
 * old measurementGeneration, and debug mode logs either outcome; a stale state produces neither.
 */
package webview.inject;

import app.webview.WebViewStamper;
import app.webview2.OcclusionPipeline;

import android.util.Log;
import android.webkit.WebView;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PolledInstallLambda extends Lambda implements Function1 {
   public final WebViewStamper bridge;
   public final OcclusionPipeline session;
   public final WebView webView;
   public final FrameState frameState;
   public final String url;
   public final boolean debug;
   public final int webViewId;
   public final boolean occludeAll;

   public PolledInstallLambda(WebViewStamper bridge, OcclusionPipeline session, WebView webView, FrameState frameState, String url, boolean debug, int webViewId, boolean occludeAll) {
      super(1);
      this.bridge = bridge;
      this.session = session;
      this.webView = webView;
      this.frameState = frameState;
      this.url = url;
      this.debug = debug;
      this.webViewId = webViewId;
      this.occludeAll = occludeAll;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument must be a Boolean; any other value fails the cast first.
      boolean installed = ((Boolean)value).booleanValue();
      WebViewStamper bridge = this.bridge;
      OcclusionPipeline session = this.session;
      WebView webView = this.webView;
      FrameState frameState = this.frameState;
      if (bridge.isStillCurrent(session, webView, frameState)) {
         // The new entry replaces whatever the owner map held for this WebView; since the map is a
         // WeakHashMap it does not keep the WebView alive.
         if (installed) {
            ((WeakHashMap)bridge.owner).put(webView, new FrameState(this.url, frameState.measurementGeneration, true, 0L, 0L, true));
         }

         if (this.debug) {
            String state;
            if (installed) {
               state = "POLLED-INSTALL";
            } else {
               state = "POLLED-DECLINED";
            }

            String detail;
            if (installed) {
               detail = "agent started in polled mode, occludeAll=" + this.occludeAll;
            } else {
               detail = "polled install failed; retry scheduled";
            }

            // For id 7 with a null url and occludeAll true the line is INJECT wv=7 POLLED-INSTALL
            // url=- agent started in polled mode, occludeAll=true.
            StringBuilder message = (new StringBuilder("INJECT wv=")).append(this.webViewId).append(' ').append(state).append(" url=");
            String url = this.url;
            String shownUrl = "-";
            if (url != null) {
               shownUrl = url;
            }

            Log.d("UXCam-FrameLock", message.append(shownUrl).append(' ').append(detail).toString());
         }
      }

      // Unit is returned because Function1 must produce a value.
      return Unit.INSTANCE;
   }
}
