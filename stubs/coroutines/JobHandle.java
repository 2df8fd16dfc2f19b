// Stand-in: kotlinx.coroutines.Job under the invented name coroutines.JobHandle; it is that interface.
package coroutines;

import kotlinx.coroutines.Job;

public interface JobHandle extends Job {
}
