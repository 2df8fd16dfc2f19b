/*
 * Reports a lost re-push for one WebView: if isStillCurrent still holds for the captured session,
 * WebView and FrameState, it hands the loss to the supplied onLost action, and otherwise does
 * nothing.
 */
package webview.inject;

import app.webview.WebViewStamper;
import app.webview2.OcclusionPipeline;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepushLambda extends Lambda implements Function0 {
   public final WebViewStamper bridge;
   public final OcclusionPipeline session;
   public final WebView webView;
   public final FrameState frameState;
   public final Function0 onLost;
   public final String url;
   public final boolean debug;

   public RepushLambda(WebViewStamper bridge, OcclusionPipeline session, WebView webView, FrameState frameState, Function0 onLost, String url, boolean debug) {
      super(0);
      this.bridge = bridge;
      this.session = session;
      this.webView = webView;
      this.frameState = frameState;
      this.onLost = onLost;
      this.url = url;
      this.debug = debug;
   }

   @Override
   public final Object invoke() {
      WebView webView = this.webView;
      FrameState frameState = this.frameState;
      // Checked when the action runs, so a state that stopped being current in the meantime makes
      // it a no-op.
      if (this.bridge.isStillCurrent(this.session, webView, frameState)) {
         Function0 onLost = this.onLost;
         // With no onLost action the loss falls back to onWebViewGone tagged REPUSH-LOST, using
         // the captured url and debug flag.
         if (onLost != null) {
            onLost.invoke();
         } else {
            boolean debug = this.debug;
            WebViewStamper.onWebViewGone(this.bridge, this.session, this.webView, this.url, debug, "REPUSH-LOST");
         }
      }

      return Unit.INSTANCE;
   }
}
