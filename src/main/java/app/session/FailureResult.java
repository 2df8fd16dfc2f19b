/*
 * Failure outcome in the SessionMappers family that wraps the exception behind it; equality and
 * hash follow that exception's own equals and hashCode.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class FailureResult extends SessionMappers {
   public final Exception exception;

   public FailureResult(Exception exception) {
      super();
      this.exception = exception;
   }

   @Override
   public final int hashCode() {
      // Needs a non-null exception; each scheduler call in SessionUploadScheduler passes one, and
      // it wraps non-Exception throwables first.
      return this.exception.hashCode();
   }

   @Override
   public final String toString() {
      return "Failure(exception=" + this.exception + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FailureResult)) {
         return false;
      } else {
         FailureResult that = (FailureResult)other;
         return Intrinsics.areEqual(this.exception, that.exception);
      }
   }
}
