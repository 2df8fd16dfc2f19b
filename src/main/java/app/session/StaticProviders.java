package app.session;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

/** The providers of the session container's lazies that need no container. */
public final class StaticProviders {
    /** The resolver of the S3 config that debug logs and uploads go to. */
    public static final Function0<DebugLogConfig> S3_CONFIG_RESOLVER = DebugLogConfig::new;

    /** The wall-clock time in ms when first read. */
    public static final Function0<Long> TIME = System::currentTimeMillis;

    /** The uptime in ms when first read. */
    public static final Function0<Long> UPTIME = SystemClock::uptimeMillis;

    private StaticProviders() {
    }
}
