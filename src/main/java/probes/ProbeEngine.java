package probes;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import masking.OcclusionQueue;

import occlusion.OcclusionRule;
import occlusion.OcclusionRules;
import occlusion.OcclusionSource;
import occlusion.OcclusionState;
import occlusion.ProbeRequest;

/**
 * Keeps the occlusion rules in force as one OcclusionState and answers, per screen, which of them
 * apply. The dashboard's rules come through clear and addRules, the API's through update, and the
 * start configuration's through queue, which the occlusion controller reads as it is (the state
 * holds that same list). Readers on any thread see a whole state: a change swaps in a new one.
 */
public final class ProbeEngine implements ProbeSource {
    public final OcclusionQueue queue;
    private final AtomicReference<OcclusionState> state;

    public ProbeEngine(OcclusionQueue queue) {
        this.queue = queue;
        this.state = new AtomicReference<>(new OcclusionState(new OcclusionRules(), new OcclusionRules(), queue));
    }

    /** The state in force now. */
    public final OcclusionState snapshot() {
        return state.get();
    }

    /** Replaces the state with transform's result for it, retried if another change came first. */
    public final void update(Function1 transform) {
        while (true) {
            OcclusionState current = state.get();
            OcclusionState next = (OcclusionState) transform.invoke(current);
            if (state.compareAndSet(current, next)) {
                return;
            }
        }
    }

    /** Drops the dashboard's rules. */
    public final void clear() {
        update((Function1<OcclusionState, OcclusionState>) current -> OcclusionState.copyWith(current, new OcclusionRules(), null, null, 6));
    }

    /** Adds rules: the API's to ruleSource, the others (the dashboard's) to the dashboard rules. */
    public final void addRules(List rules) {
        update((Function1<OcclusionState, OcclusionState>) current -> {
            OcclusionRules dashboard = current.dashboardRules.copy();
            OcclusionRules api = current.ruleSource.copy();
            for (Object rule : rules) {
                if (((OcclusionRule) rule).getSource() == OcclusionSource.MANUAL) {
                    api.add((OcclusionRule) rule);
                } else {
                    dashboard.add((OcclusionRule) rule);
                }
            }
            return new OcclusionState(dashboard, api, current.configRules);
        });
    }

    @Override
    public final ProbeMatch lookup(ProbeRequest request) {
        OcclusionRules rules = state.get().merged();
        return new ProbeMatch(rules.find(request, true), rules.find(request, false));
    }

    /** The same answer as lookup, under the name the touch tracker asks by. */
    public final ProbeMatch findEntries(ProbeRequest request) {
        return lookup(request);
    }
}
