/*
 * Value holding a screen tag decision, its resolution effect, a previous name and the decision as
 * it stood before dispatch. Its text form is labelled Ready.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ReadyState {
   /**
    * decision and resolutionEffect must be non-null because hashCode calls them directly.
    * previousName and decisionBeforeDispatch may be null and hash as 0.
    */
   public final ScreenTagDecision decision;
   public final SessionMappers resolutionEffect;
   public final String previousName;
   public final ScreenTagDecision decisionBeforeDispatch;

   public ReadyState(ScreenTagDecision decision, SessionMappers resolutionEffect, String previousName, ScreenTagDecision decisionBeforeDispatch) {
      this.decision = decision;
      this.resolutionEffect = resolutionEffect;
      this.previousName = previousName;
      this.decisionBeforeDispatch = decisionBeforeDispatch;
   }

   /**
    * Each field is compared with the null-safe Intrinsics.areEqual, so two nulls in the same field
    * count as a match.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReadyState)) {
         return false;
      } else {
         ReadyState that = (ReadyState)other;
         if (!Intrinsics.areEqual(this.decision, that.decision)) {
            return false;
         } else if (!Intrinsics.areEqual(this.resolutionEffect, that.resolutionEffect)) {
            return false;
         } else if (!Intrinsics.areEqual(this.previousName, that.previousName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.decisionBeforeDispatch, that.decisionBeforeDispatch);
         }
      }
   }

   /**
    * Computes ((h(decision)*31 + h(effect))*31 + h(name))*31 + h(before). For example, with hashes
    * 1 and 2 and both optional fields null: (31 + 2)*31 = 1023, then (1023 + 0)*31 = 31713, plus 0
    * gives 31713.
    */
   public final int hashCode() {
      int result = (this.decision.hashCode() * 31 + this.resolutionEffect.hashCode()) * 31;
      String name = this.previousName;
      int beforeHash = 0;
      int nameHash;
      if (name == null) {
         nameHash = 0;
      } else {
         nameHash = name.hashCode();
      }

      result = (result + nameHash) * 31;
      ScreenTagDecision before = this.decisionBeforeDispatch;
      if (before != null) {
         beforeHash = before.hashCode();
      }

      return result + beforeHash;
   }

   /**
    * The text form names the type Ready rather than ReadyState.
    */
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("Ready(decision=");
      sb.append(this.decision);
      sb.append(", resolutionEffect=");
      sb.append(this.resolutionEffect);
      sb.append(", previousName=");
      sb.append(this.previousName);
      sb.append(", decisionBeforeDispatch=");
      sb.append(this.decisionBeforeDispatch);
      sb.append(')');
      return sb.toString();
   }
}
