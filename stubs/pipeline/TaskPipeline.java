// Stand-in: a task pipeline of the outside libraries the first commit bundles, under the invented
// package pipeline: queued steps run in order until one fails.
package pipeline;

import java.util.ArrayList;
import java.util.List;

public final class TaskPipeline {

    public final List<Object> pendingTasks = new ArrayList<>();
    public Throwable failure;
}
