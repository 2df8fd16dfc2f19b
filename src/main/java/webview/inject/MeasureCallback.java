package webview.inject;

import app.agent.AgentScript;
import app.webview.WebViewStamper;
import app.webview2.OcclusionPipeline;

import android.util.Log;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when a measure or repush request found no agent in the WebView. While the entry is still
 * current, the agent is installed again with the same options.
 */
public final class MeasureCallback extends Lambda implements Function0 {
   public final WebViewStamper bridge;
   public final OcclusionPipeline session;
   public final WebView webView;
   public final FrameState frameState;
   public final AgentScript injector;
   public final boolean occludeAll;
   public final String url;
   public final boolean debug;

   public MeasureCallback(WebViewStamper bridge, OcclusionPipeline session, WebView webView, FrameState frameState, AgentScript injector, boolean occludeAll, String url, boolean debug) {
      super(0);
      this.bridge = bridge;
      this.session = session;
      this.webView = webView;
      this.frameState = frameState;
      this.injector = injector;
      this.occludeAll = occludeAll;
      this.url = url;
      this.debug = debug;
   }

   @Override
   public final Object invoke() {
      if (this.bridge.isStillCurrent(this.session, this.webView, this.frameState)) {
         if (this.debug) {
            String shownUrl = this.url != null ? this.url : "-";
            Log.d("UXCam-FrameLock", "INJECT wv=" + System.identityHashCode(this.webView) + " MEASURE-LOST url=" + shownUrl + " agent missing; reinstalling");
         }
         this.bridge.stampFrame(this.injector, this.webView, this.occludeAll, this.url, this.debug);
      }

      return Unit.INSTANCE;
   }
}
