// Stand-in: an error event of the video_player Flutter plugin (no registry here serves Flutter
// plugins) under the invented name video.VideoErrorEvent: the error's message.
package video;

public final class VideoErrorEvent {
    public final String message;

    public VideoErrorEvent(String message) {
        this.message = message;
    }
}
