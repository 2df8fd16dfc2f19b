// Stand-in: an audio event lambda of media3 (an AAR no registry here puts on a class path) under
// the invented package audio; kind names the event.
package audio;

public final class AudioEvent {

    public final int kind;

    public AudioEvent(int kind) {
        this.kind = kind;
    }
}
