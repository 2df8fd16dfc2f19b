/*
 * Lifecycle state for a session that is still starting up; it holds the SessionContext and the
 * current InitPhase. Two instances are equal when the sessions are equal and the phase is the same
 * reference.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class Initializing extends SessionLifecycleState {
   public final SessionContext session;
   public final InitPhase phase;

   public Initializing(SessionContext session, InitPhase phase) {
      this.session = session;
      this.phase = phase;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Initializing)) {
         return false;
      } else {
         Initializing that = (Initializing)other;
         if (!Intrinsics.areEqual(this.session, that.session)) {
            return false;
         } else {
            return this.phase == that.phase;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The session hash times 31 plus the phase hash. Both must be non-null, or this throws.
      return this.phase.hashCode() + this.session.hashCode() * 31;
   }

   @Override
   public final String toString() {
      // Prints only the local session id, not the whole SessionContext, which keeps the output
      // short.
      return "Initializing(session=" + this.session.localSessionId + ", phase=" + this.phase + ")";
   }
}
