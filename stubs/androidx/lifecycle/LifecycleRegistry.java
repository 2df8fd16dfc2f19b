// Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime, an AAR no registry here
// puts on a class path; lifecycle-common's Lifecycle is served): the lifecycle that an owner moves
// through events. Observers added late are first brought up to the current state; every change
// steps each observer through the events in between, in the order they were added (and back down
// in reverse).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        this.owner = provider;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        moveTo(next);
    }

    /** Moves to the state that event leads to. */
    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState tracked = new ObserverState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, tracked);
        tracked.sync(state, owner);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public int getObserverCount() {
        return observers.size();
    }

    private void moveTo(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED in component " + owner);
        }
        boolean up = next.compareTo(state) > 0;
        state = next;
        List<ObserverState> order = new ArrayList<>(observers.values());
        if (!up) {
            java.util.Collections.reverse(order);
        }
        for (ObserverState tracked : order) {
            // an observer removed by an earlier one's callback hears no more
            if (observers.get(tracked.observer) == tracked) {
                tracked.sync(state, owner);
            }
        }
    }

    /** One observer and the state it has been told of. */
    private static final class ObserverState {
        final LifecycleObserver observer;
        final LifecycleEventObserver events;
        State state;

        ObserverState(LifecycleObserver observer, State initial) {
            this.observer = observer;
            this.events = Lifecycling.lifecycleEventObserver(observer);
            this.state = initial;
        }

        void sync(State target, LifecycleOwner owner) {
            while (state.compareTo(target) < 0) {
                Event event = Event.upFrom(state);
                if (event == null) {
                    throw new IllegalStateException("no event up from " + state);
                }
                state = event.getTargetState();
                events.onStateChanged(owner, event);
            }
            while (state.compareTo(target) > 0) {
                Event event = Event.downFrom(state);
                if (event == null) {
                    throw new IllegalStateException("no event down from " + state);
                }
                state = event.getTargetState();
                events.onStateChanged(owner, event);
            }
        }
    }
}
