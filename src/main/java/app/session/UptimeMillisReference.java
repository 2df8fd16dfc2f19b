/*
 * Kotlin Function0 singleton that reads SystemClock.uptimeMillis() on each invoke and returns the
 * value boxed as a Long. The reference metadata names that zero-argument method with its "()J"
 * signature, which returns a long.
 */
package app.session;

import android.os.SystemClock;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UptimeMillisReference extends FunctionReferenceImpl implements Function0 {
   public static final UptimeMillisReference INSTANCE =
         new UptimeMillisReference(0, SystemClock.class, "uptimeMillis", "uptimeMillis()J", 0);

   @Override
   public final Object invoke() {
      return SystemClock.uptimeMillis();
   }

   public UptimeMillisReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
