/*
 * Receives the result of a JavaScript evaluation in a WebView and turns it into a frame snapshot
 * for a suspended coroutine. When the page reports the collector script as missing, the script is
 * loaded once from assets, wrapped, and evaluated again with a new instance of this callback that
 * will not inject a second time. Any other result is parsed into a payload, given an on-screen
 * rectangle when it is a full frame, and used to resume the continuation; an Exception on either
 * path resumes it with null instead.
 */
package webview.inject;

import app.frames.FrameSnapshot;
import app.io.AssetLoader;
import app.support.CompatUtils;
import app.webview.WebViewStamper;

import android.app.Activity;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CancellableContinuation;

public final class CollectorInjectCallback implements ValueCallback<String> {
   public final CancellableContinuation continuation;
   /**
    * True only on the first pass; the follow-up callback is built with false, so a second missing
    * marker goes to the parse path as is.
    */
   public final boolean injectCollector;
   public final WebViewStamper bridgeState;
   public final Activity activity;
   /**
    * Appended after the wrapped collector and handed unchanged to the follow-up callback.
    */
   public final String tailScript;
   public final WebView webView;
   /**
    * Index 0 is the x and index 1 the y offset that the full-frame rectangle starts from.
    */
   public final int[] origin;

   public CollectorInjectCallback(
      CancellableContinuation continuation,
      boolean injectCollector,
      WebViewStamper bridgeState,
      Activity activity,
      String tailScript,
      WebView webView,
      int[] origin
   ) {
      this.continuation = continuation;
      this.injectCollector = injectCollector;
      this.bridgeState = bridgeState;
      this.activity = activity;
      this.tailScript = tailScript;
      this.webView = webView;
      this.origin = origin;
   }

   @Override
   public final void onReceiveValue(String value) {
      String result = value;
      CancellableContinuation continuation = this.continuation;
      // Nothing is done unless continuation.isActive() returns true. The check is repeated before the
      // second evaluation and before resuming with null.
      if (continuation.isActive()) {
         try {
            // The quotes are part of the literal because evaluateJavascript delivers its result
            // JSON-encoded, so a JavaScript string arrives wrapped in double quotes.
            boolean collectorMissing = Intrinsics.areEqual(result, "\"uxcam-collector-missing\"");
            WebViewStamper bridgeState = this.bridgeState;
            String script;
            if (collectorMissing && this.injectCollector) {
               // The collector source is read from assets only on the first miss. It is then kept
               // in bridgeState.primary and reused.
               script = (String)bridgeState.primary;
               if (script == null) {
                  InputStream inputStream = this.activity
                     .getAssets()
                     .open("uxcam/uxcam_webview_collector.js");
                  Charset charset = Charsets.UTF_8;
                  InputStreamReader streamReader = new InputStreamReader(inputStream, charset);
                  BufferedReader reader = new BufferedReader(streamReader, 8192);

                  try {
                     script = AssetLoader.readText(reader);
                  } catch (Throwable readError) {
                     // close the reader, keeping the read error as the primary one
                     CompatUtils.closeWithSuppressed(reader, readError);
                     throw readError;
                  }

                  // Closed here only on success; the failure path closes it through
                  // closeWithSuppressed.
                  reader.close();
                  bridgeState.primary = script;
               }

               String suffix = this.tailScript;
               // With collector text X and tail T this gives (function(){var self=window;X})();T,
               // keeping the collector's own variables inside the function scope.
               script = "(function(){var self=window;" + script + "})();" + suffix;
               WebView webView = this.webView;
               Activity activity = this.activity;
               String nextTailScript = this.tailScript;
               if (!continuation.isActive()) {
                  return;
               } else {
                  // the follow-up callback does not inject the collector again
                  webView.evaluateJavascript(
                     script,
                     new CollectorInjectCallback(continuation, false, bridgeState, activity, nextTailScript, webView, this.origin)
                  );
               }
            } else {
               FramePayload payload = WebViewStamper.parsePayload(bridgeState, result);
               View view = this.webView;
               RectF rectF;
               if (payload.full) {
                  boolean hasSize;
                  // A full frame needs a laid-out view; a zero width or height throws
                  // IllegalArgumentException, which the catch below turns into a null resume.
                  if (view.getWidth() > 0 && view.getHeight() > 0) {
                     hasSize = true;
                  } else {
                     hasSize = false;
                  }

                  if (hasSize) {
                     // For origin {10, 20} and a 300 by 400 view this is RectF(10, 20, 310, 420).
                     rectF = new RectF(
                        (float)this.origin[0],
                        (float)this.origin[1],
                        (float)(this.origin[0] + view.getWidth()),
                        (float)(this.origin[1] + view.getHeight())
                     );
                  } else {
                     IllegalArgumentException failure = new IllegalArgumentException("Failed requirement.");
                     throw failure;
                  }
               } else {
                  rectF = null;
               }

               // Scroll offsets and the uptime stamp are read at resume time, not when the
               // evaluation was started.
               continuation.resumeWith(
                  new FrameSnapshot(
                     payload.unmaskRects, view.getScrollX(), view.getScrollY(), SystemClock.uptimeMillis(), payload.rects, rectF
                  )
               );
            }
         } catch (Exception e) {
            if (continuation.isActive()) {
               continuation.resumeWith(null);
            }
         }
      }
   }
}
