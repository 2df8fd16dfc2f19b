/*
 * Reports a WebView as gone through WebViewStamper.onWebViewGone, tagging the report CONFIG-LOST
 * or POLL-LOST by kind. Each report is made only while isStillCurrent holds for the captured
 * session, WebView and FrameState, so a late run for a state that is no longer current does
 * nothing.
 */
package webview.inject;

import app.webview.WebViewStamper;
import app.webview2.OcclusionPipeline;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LostRetryLambda extends Lambda implements Function0 {
   // 0 reports a lost config push, anything else a lost poll
   public final int kind;
   public final WebViewStamper bridge;
   public final OcclusionPipeline session;
   public final WebView webView;
   public final FrameState frameState;
   public final String url;
   public final boolean debug;

   public LostRetryLambda(WebViewStamper bridge, OcclusionPipeline session, WebView webView, FrameState frameState, String url, boolean debug, int kind) {
      super(0);
      this.kind = kind;
      this.bridge = bridge;
      this.session = session;
      this.webView = webView;
      this.frameState = frameState;
      this.url = url;
      this.debug = debug;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0: {
            WebView webView = this.webView;
            FrameState frameState = this.frameState;
            // The check is made when the action runs, not when it is built.
            if (this.bridge.isStillCurrent(this.session, webView, frameState)) {
               WebViewStamper.onWebViewGone(
                  this.bridge, this.session, this.webView, this.url, this.debug, "CONFIG-LOST"
               );
            }
            break;
         }
         case 1:
         // Any kind other than 0, including 1, takes this branch and is reported as POLL-LOST.
         default: {
            WebView webView = this.webView;
            FrameState frameState = this.frameState;
            if (this.bridge.isStillCurrent(this.session, webView, frameState)) {
               WebViewStamper.onWebViewGone(this.bridge, this.session, this.webView, this.url, this.debug, "POLL-LOST");
            }
         }
      }

      // Unit is returned because Function0 must produce a value.
      return Unit.INSTANCE;
   }
}
