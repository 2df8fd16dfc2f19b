/*
 * Connects three asynchronous callbacks to one CancellableContinuationImpl: HTTP failure, HTTP
 * response and occlusion rectangles being ready. Each path resumes the continuation only while it
 * is still active. A continuation that was cancelled or already resumed is therefore left alone
 * and is never resumed twice. A network failure becomes a RetryResult, and a response becomes
 * whatever Sdk.resolveRetryPolicy makes of its status and Retry-After header.
 */
package app.session;

import com.uxcam.screenshot.screenshotTaker.OcclusionReadyCallback;

import java.io.IOException;
import java.util.List;

import kotlin.Lazy;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.Call;

public final class NetworkCallback implements Callback, OcclusionReadyCallback {
   public final CancellableContinuationImpl continuation;

   public NetworkCallback(CancellableContinuationImpl continuation) {
      this.continuation = continuation;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      CancellableContinuationImpl continuation = this.continuation;
      if (continuation.isActive()) {
         String message = e.getMessage();
         // Uses the exception message, or "Network error" when the message is null. 0L and 6 are
         // passed to RetryResult unchanged.
         continuation.resumeWith(new RetryResult(0L, message == null ? "Network error" : message, 6));
      }
   }

   @Override
   public void onResponse(Call call, Response response) {
      CancellableContinuationImpl continuation = this.continuation;
      try {
         Lazy callFactory = CancellationClient.callFactoryLazy;
         // Only the status code and the Retry-After header value are read; the body is never
         // consumed. header returns null when the header is absent.
         RecordingMarker marker = Sdk.resolveRetryPolicy(response.code(), response.header("Retry-After"));
         if (continuation.isActive()) {
            continuation.resumeWith(marker);
         }
      } catch (Throwable e) {
         // If resolving or resuming throws, closeFinally closes the response and keeps the
         // original throwable primary; the throwable is then rethrown to OkHttp.
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(response, e);
         }
      }
      // On the normal path the response is closed here so its connection is released.
      response.close();
   }

   @Override
   public void onRectsReady(List rects) {
      Intrinsics.checkNotNullParameter(rects, "rects");
      CancellableContinuationImpl continuation = this.continuation;
      if (continuation.isActive()) {
         // The rectangle list itself becomes the result of the suspended call.
         continuation.resumeWith(rects);
      }
   }
}
