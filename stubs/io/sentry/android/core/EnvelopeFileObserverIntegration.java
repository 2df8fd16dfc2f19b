// Stand-in for Sentry's Android integration's EnvelopeFileObserverIntegration: it watches the
// outbox folder, where envelopes are written to be sent (by the native crash handler, for one),
// and sends each envelope file once it has been written. c is the step that starts the watch; the
// sending is Sentry core's OutboxSender (io.sentry:sentry).
package io.sentry.android.core;

import android.os.FileObserver;

import java.io.File;

import io.sentry.Hint;
import io.sentry.IScopes;
import io.sentry.OutboxSender;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

public final class EnvelopeFileObserverIntegration {

    private final Object lock = new Object();
    private FileObserver observer;

    public EnvelopeFileObserverIntegration() {
    }

    /**
     * Starts watching path: each file written and closed there is sent through scopes as an
     * envelope, with the options' reader, serializer, logger, flush timeout and queue size. A
     * second call while a watch runs changes nothing.
     */
    public static void c(EnvelopeFileObserverIntegration integration, IScopes scopes, SentryOptions options, String path) {
        synchronized (integration.lock) {
            if (integration.observer != null) {
                return;
            }
            OutboxSender sender = new OutboxSender(scopes, options.getEnvelopeReader(), options.getSerializer(),
                    options.getLogger(), options.getFlushTimeoutMillis(), options.getMaxQueueSize());
            FileObserver observer = new FileObserver(path, FileObserver.CLOSE_WRITE) {
                @Override
                public void onEvent(int event, String relativePath) {
                    if (relativePath == null || event != FileObserver.CLOSE_WRITE) {
                        return;
                    }
                    sender.processEnvelopeFile(path + File.separator + relativePath, new Hint());
                }
            };
            observer.startWatching();
            integration.observer = observer;
            options.getLogger().log(SentryLevel.DEBUG, "EnvelopeFileObserverIntegration installed on %s", path);
        }
    }
}
