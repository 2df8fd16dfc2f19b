// Stand-in: the audio renderer's event dispatcher of media3 (an AAR no registry here puts on a
// class path) under the invented name uxcam.playback.EventDispatcher: hands events to its
// listeners; no audio listener is attached here, so events are only counted.
package uxcam.playback;

public final class EventDispatcher {

    public int eventCount;

    public void sendEvent(int eventFlag, Object event) {
        eventCount++;
    }
}
