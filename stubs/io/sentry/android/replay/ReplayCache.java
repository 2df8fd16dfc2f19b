// Stand-in for Sentry's session-replay ReplayCache: the folder on disk where one replay's
// segments wait to be sent, and the options (Sentry core's, io.sentry:sentry) whose serializer
// writes them.
package io.sentry.android.replay;

import java.io.File;

import io.sentry.SentryOptions;

public final class ReplayCache {

    public final SentryOptions options;
    public final File replayCacheDir;

    public ReplayCache(SentryOptions options, File replayCacheDir) {
        this.options = options;
        this.replayCacheDir = replayCacheDir;
    }
}
