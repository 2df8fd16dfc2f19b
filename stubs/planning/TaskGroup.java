// Stand-in: DefaultTrackSelector.Parameters of media3 (an AAR no registry here puts on a class
// path) under the invented package planning: the constraints tracks are selected under.
package planning;

public class TaskGroup {

    public final boolean exceedRendererCapabilitiesIfNecessary;

    public TaskGroup(boolean exceedRendererCapabilitiesIfNecessary) {
        this.exceedRendererCapabilitiesIfNecessary = exceedRendererCapabilitiesIfNecessary;
    }
}
