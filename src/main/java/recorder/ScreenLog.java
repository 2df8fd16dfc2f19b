package recorder;

import java.util.ArrayList;

import webview.ViewCapture;

/**
 * The screens tagged in this process, in order. A rolled-back tag logs the screen that is current
 * again, marked as restored.
 */
public final class ScreenLog {

    /** One logged screen. */
    public static final class Entry {
        public final String name;
        public final String previousName;
        public final Long tagId;
        public final boolean restored;
        public final ViewCapture capture;

        public Entry(String name, String previousName, Long tagId, boolean restored, ViewCapture capture) {
            this.name = name;
            this.previousName = previousName;
            this.tagId = tagId;
            this.restored = restored;
            this.capture = capture;
        }
    }

    /** Stands for the current screen before any is logged; its name is null. */
    public static final Entry NONE = new Entry(null, null, null, false, null);

    public final ArrayList entries = new ArrayList();

    /** extra is not kept; callers pass null. */
    public final synchronized void logScreen(String name, String previousName, Long tagId, boolean restored, ViewCapture capture, Object extra) {
        this.entries.add(new Entry(name, previousName, tagId, restored, capture));
    }

    public final synchronized Entry currentScreen() {
        return this.entries.isEmpty() ? NONE : (Entry) this.entries.get(this.entries.size() - 1);
    }
}
