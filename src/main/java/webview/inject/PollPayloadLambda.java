/*
 * Handles a payload string polled from a WebView: while the captured FrameState is still current
 * it logs the size in debug mode and submits the document tagged with that state's
 * measurementGeneration. When the submission returns false it records a DOCUMENT_CHANGE layout
 * update for the WebView and asks the bridge to push again.
 */
package webview.inject;

import app.agent.AgentScript;
import app.agent.AgentState;
import app.pagelayout.LayoutCache;
import app.support.AbstractQueryOp;
import app.webview.WebViewStamper;
import app.webview2.OcclusionPipeline;

import android.util.Log;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PollPayloadLambda extends Lambda implements Function1 {
   public final WebViewStamper bridge;
   public final OcclusionPipeline session;
   public final WebView webView;
   public final FrameState frameState;
   public final boolean debug;
   public final int webViewId;
   public final String url;
   public final LayoutCache store;
   public final AgentScript callback;

   public PollPayloadLambda(WebViewStamper bridge, OcclusionPipeline session, WebView webView, FrameState frameState, boolean debug, int webViewId, String url, LayoutCache store, AgentScript callback) {
      super(1);
      this.bridge = bridge;
      this.session = session;
      this.webView = webView;
      this.frameState = frameState;
      this.debug = debug;
      this.webViewId = webViewId;
      this.url = url;
      this.store = store;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      String json = (String)value;
      WebViewStamper bridge = this.bridge;
      OcclusionPipeline session = this.session;
      WebView webView = this.webView;
      FrameState frameState = this.frameState;
      if (bridge.isStillCurrent(session, webView, frameState)) {
         if (this.debug) {
            // A 1024-character payload is logged as delivered a payload of 1024 chars, after
            // INJECT wv=<id> POLL url=<url or dash>.
            String detail = "delivered a payload of " + json.length() + " chars";
            StringBuilder message = (new StringBuilder("INJECT wv=")).append(this.webViewId).append(" POLL url=");
            String url = this.url;
            String shownUrl = "-";
            if (url != null) {
               shownUrl = url;
            }

            Log.d("UXCam-FrameLock", message.append(shownUrl).append(' ').append(detail).toString());
         }

         // isStillCurrent is asked again after submitDocument, so a state that stopped being
         // current during the submission skips the update and the push.
         if (!AbstractQueryOp.submitDocument(this.webViewId, json, frameState.measurementGeneration) && bridge.isStillCurrent(session, webView, frameState)) {
            LayoutCache store = this.store;
            int id = this.webViewId;
            // No stored layout for this id gives null, and the update then uses sequence 0.
            AgentState state = (AgentState)store.layouts.get(id);
            store.acceptLayoutUpdate(id, state != null ? state.seq : 0, 0L, "DOCUMENT_CHANGE");
            // The push reuses the captured callback, url and debug flag.
            bridge.repushIfNeeded(session, this.callback, webView, this.url, this.debug, null);
         }
      }

      return Unit.INSTANCE;
   }
}
