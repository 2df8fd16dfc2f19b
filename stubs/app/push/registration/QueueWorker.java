// Stand-in: the BrimeLio SDK's event queue (an outside SDK the first commit bundles, no registry
// here serves it) under the invented name app.push.registration.QueueWorker: its config, the API
// that takes batches, and the step that drops an unreadable entry.
package app.push.registration;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import settings.QueueConfig;

public final class QueueWorker {

    /** The SDK's API: sends a batch of events. */
    public interface Api {
        void batch(List<?> events) throws IOException;
    }

    public final QueueConfig config;
    public final Api api;

    public QueueWorker(QueueConfig config, Api api) {
        this.config = config;
        this.api = api;
    }

    /** Drops the entry the iterator returned last; error says why, when there was one. */
    public void discardEntry(Iterator<?> iterator, Throwable error) {
        try {
            iterator.remove();
        } catch (Throwable e) {
            config.logger.log("Failed to remove entry: " + e + ".");
        }
        if (error != null) {
            config.logger.log("Event deserialization failed: " + error + ".");
        }
    }
}
