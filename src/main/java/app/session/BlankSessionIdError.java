/*
 * Input error for a blank session ID that carries no data: any two instances are equal, all share
 * one constant hash, and each prints the same InvalidInput reason.
 */
package app.session;

public final class BlankSessionIdError extends UploadInputError {
   @Override
   public final int hashCode() {
      return -2054335079;
   }

   @Override
   public final String toString() {
      return "InvalidInput(reason=Session ID is blank)";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BlankSessionIdError)) {
         return false;
      } else {
         return true;
      }
   }
}
