/*
 * Flow collector that routes each emitted value by kind to one of four handlers: kind 0 updates
 * the screen-active flags, kind 1 advances a state controller, kind 2 forwards the value to a
 * consumer, and any other kind applies recording settings. The target's type must match the kind,
 * because each branch casts it.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import mediautil.ValueConsumer;
import kotlinx.coroutines.flow.FlowCollector;
import machine.FinalState;
import machine.StateController;
import recording.ChangeReason;
import recording.RecordingController;
import recording.RecordingSettings;
import state.ToggleState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TaskDispatcher implements FlowCollector {
   public final int kind;
   public final Object target;

   public TaskDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public final Object emit(Object value, Continuation continuation) {
      switch (this.kind) {
      case 0: {
         ScreenUpdate update = (ScreenUpdate)value;
         ToggleState toggle = (ToggleState)this.target;
         ScreenState state = update.state;
         boolean active;
         // Foreground and started screens count as active, and any state that is not pending
         // clears the flag.
         if (state instanceof ForegroundState || state instanceof StartedState) {
            active = true;
         } else if (state instanceof PendingState) {
            // a pending screen keeps the previous flag
            active = toggle.enabled;
         } else {
            active = false;
         }

         // The shared Common.screenActive and the toggle are written together, so both hold the
         // same value after each emission.
         Common.screenActive = active;
         toggle.enabled = active;
         return Unit.INSTANCE;
      }
      case 1: {
         StateController controller = (StateController)this.target;
         // Once the store reaches a FinalState the value is ignored. Otherwise advance is called,
         // and a suspension marker is passed straight back so the collector waits.
         if (!(controller.store.current() instanceof FinalState)) {
            Object outcome = StateController.advance(controller, true, continuation);
            if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return outcome;
            }
         }

         return Unit.INSTANCE;
      }
      case 2:
         ((ValueConsumer)this.target).accept(value);
         return Unit.INSTANCE;
      default: {
         // The settings are stored before a pending reset runs, so reset runs with them already in
         // place. resetPending is cleared before the call, so each request triggers only one
         // reset.
         RecordingSettings settings = (RecordingSettings)value;
         RecordingController controller = (RecordingController)this.target;
         controller.settings = settings;
         if (controller.resetPending) {
            controller.resetPending = false;
            controller.reset();
         }

         // Dispatch uses the settings' source value with a general change reason. A suspension
         // marker is returned as is, and any other outcome becomes Unit.
         Object outcome = RecordingController.dispatch(controller, settings.source.value, ChangeReason.GENERAL, continuation);
         return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
      }
      }
   }
}
