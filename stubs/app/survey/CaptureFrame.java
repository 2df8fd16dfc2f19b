// Stand-in: the set-up context that the BrimeLio SDK (an outside SDK the first commit bundles, no
// registry here serves it) hands its surveys integration, under the name the first commit calls it
// by: the app context and the client's config, whose logger takes the integration's notes.
package app.survey;

import android.content.Context;
import android.util.Log;

public final class CaptureFrame {

    public final Context context;
    public final Config config;

    public CaptureFrame(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    /** The client's config, as far as logging goes. */
    public static final class Config {
        public final Logger logger;

        public Config(Logger logger) {
            this.logger = logger;
        }
    }

    /** The client's logger: writes to the platform log under the SDK's tag. */
    public static class Logger {
        public void log(String message) {
            Log.d("BrimeLio", message);
        }
    }
}
