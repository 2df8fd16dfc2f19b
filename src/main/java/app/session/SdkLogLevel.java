package app.session;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The level of an SDK log message. value is the number the backend sends as logLevel: a level is
 * written when its value is at or below the configured one, so 4 (DEBUG) lets every level through
 * and 1 (ERROR) only errors.
 */
public enum SdkLogLevel {
    DEBUG(4),
    INFO(3),
    WARNING(2),
    ERROR(1);

    public static final List<SdkLogLevel> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int value;

    SdkLogLevel(int value) {
        this.value = value;
    }
}
