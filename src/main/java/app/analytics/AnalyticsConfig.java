package app.analytics;

import com.uxcam.screenaction.log.Verbose;

import kotlin.jvm.functions.Function3;

/**
 * Settings of the analytics client that push registration works with.
 *
 * storagePrefix is the folder under which push/&lt;storageKey&gt;/ keeps the pending subscription
 * files; null keeps them in memory only. identityTokenProvider, when set, is asked for an identity
 * token as (distinctId, appId, completion) and answers by invoking completion with the token or
 * null; identityTokenCacheDisabled keeps every answer from being reused.
 */
public final class AnalyticsConfig {

    /** Where the registration's messages go. */
    public interface Logger {
        void log(String message);
    }

    /** The wall clock that retry times are measured on. */
    public interface DateProvider {
        long currentTimeMillis();
    }

    /** Writes through Verbose, at debug level, when verbose and debug logging are on. */
    public static final Logger VERBOSE_LOGGER = new Logger() {
        @Override
        public void log(String message) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(message, Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public static final DateProvider SYSTEM_CLOCK = new DateProvider() {
        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    };

    public final String storagePrefix;
    public final String storageKey;
    public final Logger logger;
    public final DateProvider dateProvider;
    public final Function3 identityTokenProvider;
    public final boolean identityTokenCacheDisabled;

    public AnalyticsConfig(String storagePrefix, String storageKey, Logger logger, DateProvider dateProvider,
                           Function3 identityTokenProvider, boolean identityTokenCacheDisabled) {
        this.storagePrefix = storagePrefix;
        this.storageKey = storageKey;
        this.logger = logger;
        this.dateProvider = dateProvider;
        this.identityTokenProvider = identityTokenProvider;
        this.identityTokenCacheDisabled = identityTokenCacheDisabled;
    }
}
