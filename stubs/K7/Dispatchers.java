// Stand-in: kotlinx.coroutines.Dispatchers under the invented name K7.Dispatchers, read as a field:
// Default is Dispatchers.Default, which is DefaultScheduler.
package K7;

import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class Dispatchers {
    public static final DefaultScheduler Default = DefaultScheduler.INSTANCE;

    private Dispatchers() {
    }
}
