/*
 * Saves the resumed value and flags the state word, then re-enters WebViewStamper.collectFrames
 * with itself as the continuation.
 */
package webview.inject;

import app.webview.WebViewStamper;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InjectContinuation extends ContinuationImpl {
   public WebViewStamper bridgeCache;
   public ArrayList pending;
   public Object lastResult;
   public int stateBits;
   public final WebViewStamper owner;

   public InjectContinuation(WebViewStamper owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.lastResult = result;
      // the sign bit marks a resumed call
      this.stateBits |= Integer.MIN_VALUE;
      // The other arguments are passed as null, false and zero; only this continuation carries the
      // saved fields into the call.
      return this.owner.collectFrames(null, null, false, 0L, this);
   }
}
