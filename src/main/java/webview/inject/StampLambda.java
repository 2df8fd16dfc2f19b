package webview.inject;

import app.agent.AgentScript;
import app.webview.WebViewStamper;
import app.webview2.OcclusionPipeline;

import android.util.Log;
import android.webkit.WebView;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives whether stampFrame's script installed and started the agent. A started agent marks the
 * WebView's entry answered, so later passes measure instead of installing again; otherwise the
 * entry stays unanswered until its deadline moves the view to a polled install.
 */
public final class StampLambda extends Lambda implements Function1 {
   public final WebViewStamper bridge;
   public final OcclusionPipeline session;
   public final WebView webView;
   public final FrameState frameState;
   public final String url;
   public final boolean debug;
   public final int webViewId;
   public final boolean occludeAll;
   public final AgentScript injector;

   public StampLambda(WebViewStamper bridge, OcclusionPipeline session, WebView webView, FrameState frameState, String url, boolean debug, int webViewId, boolean occludeAll, AgentScript injector) {
      super(1);
      this.bridge = bridge;
      this.session = session;
      this.webView = webView;
      this.frameState = frameState;
      this.url = url;
      this.debug = debug;
      this.webViewId = webViewId;
      this.occludeAll = occludeAll;
      this.injector = injector;
   }

   @Override
   public final Object invoke(Object value) {
      boolean started = ((Boolean)value).booleanValue();
      FrameState frameState = this.frameState;
      // A late answer for a restamped, navigated or remeasured WebView is ignored.
      if (this.bridge.isStillCurrent(this.session, this.webView, frameState)) {
         if (started) {
            ((WeakHashMap)this.bridge.owner).put(this.webView, new FrameState(this.url, frameState.measurementGeneration, true));
         }

         if (this.debug) {
            String state = started ? "STAMPED" : "NOT-STAMPED";
            String detail = started ? "agent started, occludeAll=" + this.occludeAll : "no bridge yet; polled install after the deadline";
            String shownUrl = this.url != null ? this.url : "-";
            Log.d("UXCam-FrameLock", "INJECT wv=" + this.webViewId + ' ' + state + " url=" + shownUrl + ' ' + detail);
         }
      }

      return Unit.INSTANCE;
   }
}
