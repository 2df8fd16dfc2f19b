// Stand-in: the BrimeLio SDK's session replay configuration (an outside SDK that the first commit
// bundles under the invented package session): the SDK's name as the host platform reports it
// (e.g. "brimelio-flutter") and the logger replay failures are written to.
package session;

import android.util.Log;

public final class SessionConfig {

    /** Where the replay writes its failures. */
    public interface Logger {
        void error(String message);
    }

    public final String sdkName;
    public final Logger logger;

    public SessionConfig(String sdkName, Logger logger) {
        this.sdkName = sdkName;
        this.logger = logger;
    }

    public SessionConfig(String sdkName) {
        this(sdkName, new Logger() {
            @Override
            public void error(String message) {
                Log.e("BrimeLio", message);
            }
        });
    }
}
