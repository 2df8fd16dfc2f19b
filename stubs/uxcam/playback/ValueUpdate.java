// Stand-in: the announce step of an observed player value of media3 (an AAR no registry here puts
// on a class path) under the invented package uxcam.playback: on the value's handler thread, makes
// the new value the announced one. kind names the value.
package uxcam.playback;

public final class ValueUpdate implements Runnable {

    public final ObservedValue target;
    public final Object value;
    public final int kind;

    public ValueUpdate(ObservedValue target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.announced = value;
    }
}
