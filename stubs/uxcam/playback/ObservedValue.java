// Stand-in: an observed player value of media3 (an AAR no registry here puts on a class path)
// under the invented package uxcam.playback: the current value and the handler its updates are
// announced on.
package uxcam.playback;

public final class ObservedValue {

    public Object value;
    public final HandlerWrapper handler;
    /** the value last announced to listeners */
    public Object announced;

    public ObservedValue(Object value, HandlerWrapper handler) {
        this.value = value;
        this.handler = handler;
    }
}
