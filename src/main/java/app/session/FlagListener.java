/*
 * StopCompletionListener that copies each boolean it receives into a Ref.BooleanRef shared with
 * its creator, ignoring the flag key. The last value delivered wins.
 */
package app.session;

import kotlin.jvm.internal.Ref;

public final class FlagListener implements StopCompletionListener {
   public final Ref.BooleanRef target;

   public FlagListener(Ref.BooleanRef target) {
      this.target = target;
   }

   @Override
   public final void onComplete(String flagKey, boolean newValue) {
      this.target.element = newValue;
   }
}
