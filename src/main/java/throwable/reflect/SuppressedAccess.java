/*
 * Looks up, once at class load, the public Throwable method addSuppressed that takes exactly one
 * Throwable, and publishes it in a static field.
 */
package throwable.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressedAccess {
   /**
    * Null when no matching method exists, so any caller must check it before invoking.
    */
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      Intrinsics.checkNotNull(methods);
      int length = methods.length;
      int index = 0;

      Method method;
      while(true) {
         Class parameterType = null;
         if (index >= length) {
            method = null;
            break;
         }

         method = methods[index];
         if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
            Class[] parameterTypes = method.getParameterTypes();
            // A name match alone is not enough: an overload with zero or several parameters leaves
            // parameterType null and the scan moves on.
            if (parameterTypes.length == 1) {
               parameterType = parameterTypes[0];
            } else {
               parameterType = null;
            }

            if (Intrinsics.areEqual(parameterType, Throwable.class)) {
               break;
            }
         }

         ++index;
      }

      addSuppressedMethod = method;
      length = methods.length;

      // getSuppressed is looked up as well, but the result is not kept
      for(index = 0; index < length; ++index) {
         Method candidate = methods[index];
         if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
            break;
         }
      }
   }
}
