/*
 * Wraps a downstream collector and reshapes each value by mode: mode 0 casts the value to
 * Preferences and forwards its key set, while any other mode forwards the b field of a g0.d_2 and
 * throws for every other type.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFlowMapper(
   @JvmField val downstream: FlowCollector<Any?>,
   @JvmField val mode: Int
) : FlowCollector<Any?> {

   override suspend fun emit(value: Any?) {
      when (mode) {
         // forwards the key set of the emitted preferences
         0 -> downstream.emit((value as Preferences).asMap().keys)
         // unwraps a data store state into its stored value
         else -> {
            if (value is g0.i0_2<*>) {
               throw value.b
            }
            if (value !is g0.d_2<*>) {
               // Any value outside the four checked types ends in NoWhenBranchMatchedException.
               if (value is g0.W_2<*> || value is g0.t0_2) {
                  throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
               }
               throw NoWhenBranchMatchedException()
            }
            downstream.emit(value.b)
         }
      }
   }
}
