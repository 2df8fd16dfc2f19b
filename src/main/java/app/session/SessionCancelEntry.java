/*
 * Record for one session that pairs a SessionState with a Mutex, a MutableStateFlow and an
 * optional completion time. Equality and hash cover all four fields, and the mutex and flow are
 * compared by their own equals. Because the no-argument constructor makes a new Mutex and flow on
 * every call, two such entries are equal only if those objects' equals says so.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class SessionCancelEntry {
   public final SessionState state;
   public final Mutex mutex;
   public final MutableStateFlow stateFlow;
   /**
    * Null while no completion time is recorded; equals treats two nulls as equal and hashCode
    * counts null as 0.
    */
   public final Long completedAtMs;

   public SessionCancelEntry(SessionState state, Mutex mutex, MutableStateFlow stateFlow, Long completedAtMs) {
      this.state = state;
      this.mutex = mutex;
      this.stateFlow = stateFlow;
      this.completedAtMs = completedAtMs;
   }

   /**
    * Starts IDLE with no completion time. Each call creates its own Mutex and its own MutableStateFlow seeded
    * with IDLE.
    */
   public SessionCancelEntry() {
      this(SessionState.IDLE, MutexKt.Mutex(false), StateFlowKt.MutableStateFlow(SessionState.IDLE), null);
   }

   @Override
   public final String toString() {
      return "SessionCancelEntry(state=" + this.state + ", mutex=" + this.mutex + ", stateFlow=" + this.stateFlow + ", completedAtMs=" + this.completedAtMs + ')';
   }

   @Override
   public final int hashCode() {
      // Folds the four fields in declaration order with factor 31, the same fields equals
      // compares, so equal entries hash alike.
      int result = this.state.hashCode() * 31;
      result = (this.mutex.hashCode() + result) * 31;
      result = (this.stateFlow.hashCode() + result) * 31;
      Long completedAt = this.completedAtMs;
      return result + (completedAt == null ? 0 : completedAt.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionCancelEntry)) {
         return false;
      } else {
         SessionCancelEntry that = (SessionCancelEntry)other;
         // state is compared by reference, not with equals.
         if (this.state != that.state) {
            return false;
         } else if (!Intrinsics.areEqual(this.mutex, that.mutex)) {
            return false;
         } else if (!Intrinsics.areEqual(this.stateFlow, that.stateFlow)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.completedAtMs, that.completedAtMs);
         }
      }
   }
}
