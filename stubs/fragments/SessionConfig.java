// Stand-in: androidx.fragment's SpecialEffectsController (an AAR no registry here serves) under
// the invented name fragments.SessionConfig: it keeps the special effects still running and marks
// one finished when its transition ends.
package fragments;

import java.util.LinkedHashSet;

public final class SessionConfig {
    public final LinkedHashSet<TransitionInfo> running = new LinkedHashSet<>();

    public void finish(TransitionInfo info) {
        running.remove(info);
    }
}
