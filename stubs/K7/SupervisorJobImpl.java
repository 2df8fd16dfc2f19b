// Stand-in: kotlinx.coroutines.SupervisorJobImpl (what SupervisorJob() makes), which kotlinx keeps
// private: a JobImpl whose children fail without cancelling it, as the real one is.
package K7;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public class SupervisorJobImpl extends JobImpl {

    public SupervisorJobImpl() {
        super(null);
    }

    public SupervisorJobImpl(Job parent) {
        super(parent);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
