/*
 * Pairs a criteria list with a count of skipped entries, with equality, hash and the text form
 * over both.
 */
package app.session;

import java.util.List;

import format.Formatting;

public final class ParsedConfig {
   public final Object criteria;
   public final int skippedCount;

   /**
    * The constructor takes the count first, while toString prints the criteria first.
    */
   public ParsedConfig(int skippedCount, List criteria) {
      this.criteria = criteria;
      this.skippedCount = skippedCount;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ParsedConfig) {
            ParsedConfig that = (ParsedConfig)other;
            // criteria must be non-null, since equals and hashCode call its methods directly.
            if (this.criteria.equals(that.criteria) && this.skippedCount == that.skippedCount) {
               return true;
            }

            return false;
         }
      } else {
         return true;
      }

      return false;
   }

   /**
    * The hash is criteria.hashCode()*31 + skippedCount. For example, an empty list (hash 1) with 2
    * skipped gives 33.
    */
   public final int hashCode() {
      return Integer.hashCode(this.skippedCount) + this.criteria.hashCode() * 31;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ParsedConfig(criteria=");
      sb.append(this.criteria);
      sb.append(", skippedCount=");
      return Formatting.finishInt(sb, this.skippedCount, ')');
   }
}
