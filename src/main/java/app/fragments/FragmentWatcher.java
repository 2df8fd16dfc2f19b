package app.fragments;

import app.activity.ActivityRecord;
import app.session.ConfigHolder;

import fragments.FragmentNode;
import fragments.FragmentRecord;

import q0.J_2;
import q0.v_2;

/**
 * Hands each resumed fragment that SdkBridge.walkFragments finds to its fragment manager's
 * dispatcher as a resume, so that it is named and tagged as a fragment resumed later is: through
 * the screen record's name resolver and tagging coordinator, as the registered callbacks hold them.
 */
public final class FragmentWatcher {
    public final ConfigHolder configHolder;
    public final ActivityRecord screenRecord;

    public FragmentWatcher(ConfigHolder configHolder, ActivityRecord screenRecord) {
        this.configHolder = configHolder;
        this.screenRecord = screenRecord;
    }

    public final void watch(J_2 fragmentManager, v_2 fragment) {
        ((FragmentRecord) fragmentManager).dispatcher.onFragmentResumed((FragmentNode) fragment, false);
    }
}
