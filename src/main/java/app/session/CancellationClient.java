/*
 * Sends this device's cancellation reason to a given URL as a JSON POST, using one shared OkHttp
 * client, and suspends the calling coroutine until an answer arrives. A URL that cannot be parsed
 * returns a RetryResult at once, with no network traffic. Otherwise the request is enqueued and
 * NetworkCallback resumes the continuation with the outcome. If the coroutine is cancelled first,
 * the in-flight call is handed to CancelCallHandler.
 */
package app.session;

import android.content.Context;
import android.os.Build;

import app.device.AssetLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import support.LazyFactory;
import okhttp3.Request;

import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class CancellationClient {
   /**
    * This field is static, so every CancellationClient shares the single OkHttpClient that
    * LazyInitializers.CALL_FACTORY builds on first use.
    */
   public static final Lazy callFactoryLazy = LazyFactory.lazy(LazyInitializers.CALL_FACTORY);
   public final Context context;
   public final OkHttpClient callFactory;

   public CancellationClient(Context context) {
      OkHttpClient client = (OkHttpClient)callFactoryLazy.getValue();
      Intrinsics.checkNotNullParameter(client, "callFactory");
      this.context = context;
      this.callFactory = client;
   }

   // Posts the cancellation reason and suspends until the server answers.
   public final Object postCancellation(String url, int reason, Continuation frame) throws JSONException {
      Intrinsics.checkNotNullParameter(url, "<this>");
      HttpUrl endpoint = null;
      try {
         HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
         // A malformed URL makes this throw IllegalArgumentException. The empty catch then leaves
         // endpoint null, which leads to the early return below.
         urlBuilder.parse$okhttp(null, url);
         endpoint = urlBuilder.build();
      } catch (IllegalArgumentException ignored) {
      }
      if (endpoint == null) {
         return new RetryResult(0L, "Invalid cancellation endpoint", 4);
      }
      // The body always carries the reason code, the device id, the platform, the OS release and
      // the two fixed SDK version fields.
      JSONObject params = new JSONObject();
      params.put("reasonForCancellation", reason);
      params.put("deviceId", AssetLoader.getDeviceId(this.context));
      params.put("platform", "android");
      params.put("osVersion", Build.VERSION.RELEASE);
      params.put("sdkVersion", "3.10.10");
      params.put("sdkVersionNumber", "644");
      String json = params.toString();
      Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
      RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(endpoint);
      requestBuilder.method("POST", body);
      Request request = requestBuilder.build();
      // The continuation wraps the intercepted caller frame, so a later resume is dispatched back
      // through the caller's dispatcher.
      CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
      continuation.initCancellability();
      OkHttpClient client = this.callFactory;
      RealCall call = new RealCall(client, request, false);
      continuation.invokeOnCancellation(new CancelCallHandler(0, call));
      // enqueue returns immediately. OkHttp runs the call on its own threads, and NetworkCallback
      // resumes the continuation from there.
      call.enqueue(new NetworkCallback(continuation));
      // getResult returns the coroutine-suspended marker if no callback has resumed yet, or the
      // resumed value if one already has. The caller of postCancellation receives exactly that.
      Object result = continuation.getResult();
      return result;
   }
}
