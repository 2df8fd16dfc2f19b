// Stand-in: TrackGroup of media3 (an AAR no registry here puts on a class path) under the invented
// package spec: a group of tracks of the same content; length is how many.
package spec;

public final class TaskSpec {

    public final String id;
    public final int length;
    public final int type;

    public TaskSpec(String id, int length, int type) {
        this.id = id;
        this.length = length;
        this.type = type;
    }
}
