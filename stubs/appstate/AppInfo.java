// Stand-in: androidx.media3's internal playback info under the invented name appstate.AppInfo: its
// owner carries the current playback parameters (policy).
package appstate;

import events.CapturePolicy;

public final class AppInfo {

    public static final class Owner {
        public CapturePolicy policy;

        public Owner(CapturePolicy policy) {
            this.policy = policy;
        }
    }

    public final Owner owner;

    public AppInfo(Owner owner) {
        this.owner = owner;
    }
}
