package crashcore;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams in finally blocks without letting a failed close replace the real outcome.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes closeable if it isn't null; a failing close is logged with message and swallowed. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Same tag as the crash-reporting code that calls this.
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
