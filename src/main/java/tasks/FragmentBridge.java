package tasks;

import android.app.Activity;

import app.session.FragmentTagCandidate;
import app.session.ScreenMode;
import app.session.ScreenNameResolver;
import app.session.ScreenSource;
import app.session.ScreenTaggingCoordinator;

import app.activity.ActivityRecord;

import fragments.FragmentNode;
import fragments.FragmentRecord;

/**
 * The fragment lifecycle callbacks that the SDK registers with a fragment manager, as the bundled
 * fragment dispatcher holds them (app.lifecycle.SessionObserver is one). activityRecord is the
 * screen record: it carries the screen tagging coordinator and the name resolver (data) that
 * resumed fragments are tagged with.
 */
public class FragmentBridge {
    public final Object activityRecord;

    public FragmentBridge(Object activityRecord) {
        this.activityRecord = activityRecord;
    }

    /**
     * A stopped fragment closes its view in the name resolver. When a dialog closes, the resolver
     * names the screen behind it, which is tagged again.
     */
    public void dispatchStopped(FragmentRecord fragmentManager, FragmentNode fragment) {
        ActivityRecord record = (ActivityRecord) activityRecord;
        ScreenNameResolver resolver = (ScreenNameResolver) record.data;
        FragmentTagCandidate candidate = resolver.onViewStopped(fragmentManager, fragment);
        Activity activity = fragment.host != null ? fragment.host.activity : null;
        if (candidate != null && activity != null) {
            record.coordinator.tagScreen(activity, ScreenMode.AUTO_FRAGMENT, ScreenSource.FRAGMENT_RESUMED, candidate.screenName, null);
        }
    }
}
