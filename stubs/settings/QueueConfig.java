// Stand-in: the BrimeLio SDK's config as its event queue reads it (an outside SDK the first commit
// bundles, no registry here serves it) under the invented package settings: the network check
// (null when none), logger, legacy storage folder (null when none), API key, batch size and
// serializer.
package settings;

import app.core.SdkConfig;
import app.push.registration.SurveysDelegateProvider;

import network.NetworkStatus;

public final class QueueConfig extends SdkConfig {

    /** The SDK's logger: writes to the platform log under the SDK's tag. */
    public static class Logger {
        public void log(String message) {
            android.util.Log.d("BrimeLio", message);
        }
    }

    public NetworkStatus networkStatus;
    public final Logger logger = new Logger();
    public String legacyStoragePrefix;
    public final String apiKey;
    public int maxBatchSize = 50;
    private SurveysDelegateProvider serializer;

    public QueueConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public synchronized SurveysDelegateProvider getSerializer() {
        if (serializer == null) {
            serializer = new SurveysDelegateProvider(this);
        }
        return serializer;
    }
}
