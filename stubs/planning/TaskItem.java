// Stand-in: DefaultTrackSelector.TrackInfo of media3 (an AAR no registry here puts on a class path)
// under the invented package planning: one track of a group, with the renderer it is for, the
// parameters and the renderer's support for it.
package planning;

import spec.TaskSpec;

public final class TaskItem {

    public final int rendererIndex;
    public final TaskSpec trackGroup;
    public final int trackIndex;
    public final TaskGroup parameters;
    public final int support;

    public TaskItem(int rendererIndex, TaskSpec trackGroup, int trackIndex, TaskGroup parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
