// Stand-in: DefaultTrackSelector.TrackInfo.Factory of media3 (an AAR no registry here puts on a
// class path) under the invented package planning: makes the track infos of one group.
package planning;

import com.google.common.collect.ImmutableList;

import spec.TaskSpec;

public interface TaskListener {

    ImmutableList createTasks(int rendererIndex, TaskSpec trackGroup, int[] formatSupports);
}
