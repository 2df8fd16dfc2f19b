package app.fragments;

import android.app.Activity;

import app.activity.ActivityRecord;
import app.session.ConfigHolder;
import app.session.ScreenMode;
import app.session.ScreenSource;
import app.session.ScreenTaggingCoordinator;

import q0.FragmentHostCallback;
import q0.J_2;
import q0.v_2;

/**
 * Tags the resumed fragments that SdkBridge.walkFragments finds as screens of their activity
 * (AUTO_FRAGMENT, FRAGMENT_RESUMED), by the fragment's class name, through the screen record's
 * tagging coordinator. Nothing is tagged while the app's configuration turns automatic screen
 * name tagging off.
 */
public final class FragmentWatcher {
    public final ConfigHolder configHolder;
    public final ActivityRecord screenRecord;

    public FragmentWatcher(ConfigHolder configHolder, ActivityRecord screenRecord) {
        this.configHolder = configHolder;
        this.screenRecord = screenRecord;
    }

    public final void watch(J_2 fragmentManager, v_2 fragment) {
        if (!configHolder.getConfig().isAutomaticScreenNameTaggingEnabled()) {
            return;
        }
        FragmentHostCallback host = fragment.a0;
        Activity activity = host != null ? host.N : null;
        ScreenTaggingCoordinator coordinator = screenRecord.coordinator;
        if (activity == null || coordinator == null) {
            return;
        }
        coordinator.tagScreen(activity, ScreenMode.AUTO_FRAGMENT, ScreenSource.FRAGMENT_RESUMED,
                fragment.getClass().getSimpleName(), null);
    }
}
