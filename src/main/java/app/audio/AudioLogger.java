package app.audio;

import android.content.Context;
import android.util.Log;

/**
 * The audio players' host: the application context the players work in, and the log their
 * messages go to.
 */
public final class AudioLogger {
    public Context context;

    public AudioLogger(Context context) {
        this.context = context;
    }

    public void log(String message) {
        Log.d("AudioPlayers", message);
    }
}
