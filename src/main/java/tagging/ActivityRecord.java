package tagging;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.session.ErrorLogger;
import app.session.RecordingSession;
import app.session.ScreenTag;
import app.session.SessionTracker;
import app.uxcam.SdkBridge;

import com.uxcam.screenaction.log.Verbose;

/**
 * The screen tagger's context: the session tracker the tagged screens go to and the bridge to the
 * running recording, which takes each dispatched tag.
 */
public final class ActivityRecord {
    public final Object tracker;
    public final Object bridge;
    public final ErrorLogger errorLogger;

    /** defaults is the mask of constructor arguments left at their defaults; none carry state. */
    public ActivityRecord(SessionTracker tracker, SdkBridge bridge, ErrorLogger errorLogger, int defaults) {
        this.tracker = tracker;
        this.bridge = bridge;
        this.errorLogger = errorLogger;
    }

    /**
     * The views of the activity's window that show a password: the ones masked when nothing else
     * names the views to mask. A missing window gives an empty list.
     */
    public static List findViews(Activity activity) {
        ArrayList found = new ArrayList();
        if (activity != null && activity.getWindow() != null) {
            collectPasswordViews(activity.getWindow().getDecorView(), found);
        }
        return found;
    }

    public static void collectPasswordViews(View view, List out) {
        if (view instanceof TextView) {
            int variation = ((TextView) view).getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            if (variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                out.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPasswordViews(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Hands an accepted screen tag to the running recording, which keeps it by tag id until it
     * consumes it. Without a recording the tag is only logged.
     */
    public final void dispatchTag(ScreenTag tag, String previousName, long tagId, Activity activity, String resolvedName) {
        SdkBridge sdkBridge = (SdkBridge) this.bridge;
        RecordingSession recordingSession = sdkBridge != null ? sdkBridge.getRecordingSession() : null;
        if (recordingSession != null && recordingSession.pendingTags != null) {
            recordingSession.pendingTags.entries.put(Long.valueOf(tagId), tag);
        }
        Verbose.LogTag logTag = Verbose.LogTag.RECORDING;
        if (Verbose.verboseEnabled) {
            try {
                Verbose.Companion.logInternal("Screen '" + tag.name + "' tagged (id " + tagId + ", from "
                        + (previousName == null ? "unknown" : previousName) + ')', Verbose.LogLevel.INFO, logTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
