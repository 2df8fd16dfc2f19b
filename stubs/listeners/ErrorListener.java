// Stand-in: RtspClient.SessionInfoListener's error path of media3's RTSP support (an AAR no
// registry here puts on a class path) under the invented package listeners: told that the session
// failed, with a message and the cause (null when there is none).
package listeners;

public interface ErrorListener {

    void onError(String message, Throwable cause);
}
