/*
 * Value holding an epoch, a generation and a list of submissions, with equality, hash and the text
 * form over all three.
 */
package app.session;

import java.util.List;

import format.Formatting;
import kotlin.jvm.internal.Intrinsics;

public final class ResumedSubmissions {
   public final long epoch;
   public final long generation;
   /**
    * submissions must be non-null, since hashCode calls it directly. equals compares lists through
    * their own equals.
    */
   public final List submissions;

   public ResumedSubmissions(long epoch, long generation, List submissions) {
      this.epoch = epoch;
      this.generation = generation;
      this.submissions = submissions;
   }

   /**
    * Epoch and generation are compared first, so the list comparison runs only when both counters
    * match.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ResumedSubmissions)) {
         return false;
      } else {
         ResumedSubmissions that = (ResumedSubmissions)other;
         if (this.epoch != that.epoch) {
            return false;
         } else if (this.generation != that.generation) {
            return false;
         } else {
            return Intrinsics.areEqual(this.submissions, that.submissions);
         }
      }
   }

   /**
    * The hash starts with Long.hashCode(epoch)*31, folds in the generation through hashLong, and
    * adds the list hash last without a final multiply.
    */
   public final int hashCode() {
      int result = Long.hashCode(this.epoch) * 31;
      result = app.runner.ResultFactory.hashLong(this.generation, result);
      return this.submissions.hashCode() + result;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ResumedSubmissions(epoch=");
      sb.append(this.epoch);
      sb.append(", generation=");
      sb.append(this.generation);
      sb.append(", submissions=");
      return Formatting.finishObject(sb, this.submissions, ')');
   }
}
