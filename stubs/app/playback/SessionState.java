// Stand-in: the BrimeLio SDK's replay session (an outside SDK the first commit bundles, no registry
// here serves it) under the invented name app.playback.SessionState: whether it is enabled and the
// timer that ends it (null when none is set).
package app.playback;

import android.os.CountDownTimer;

public final class SessionState {

    public boolean enabled;
    public CountDownTimer timer;
}
