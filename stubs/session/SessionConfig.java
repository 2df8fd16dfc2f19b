// Stand-in: the BrimeLio SDK's session replay configuration (an outside SDK that the first commit
// bundles under the invented package session): the SDK's name as the host platform reports it
// (e.g. "brimelio-flutter"), the logger replay failures are written to, and the activity events
// its lifecycle observer hands it, kept in order.
package session;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import observers.ActivityObserver;

public final class SessionConfig {

    /** Where the replay writes its failures. */
    public interface Logger {
        void error(String message);
    }

    public final String sdkName;
    public final Logger logger;
    /** the activity events received, oldest first */
    public final List<ActivityObserver> events = new CopyOnWriteArrayList<>();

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

    /** Takes an activity event of the lifecycle observer. */
    public void onEvent(ActivityObserver event) {
        events.add(event);
    }
}
