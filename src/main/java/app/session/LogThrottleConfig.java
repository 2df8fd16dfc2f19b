package app.session;

import java.util.List;

import k7.d_2;

/**
 * How SDK logging is narrowed as a budget is used up (SessionCoordinator.isLevelEnabled): limit is
 * the budget, and each threshold pairs a percent of it (x) with the most verbose level allowed
 * once that percent is reached (y, an SdkLogLevel).
 */
public final class LogThrottleConfig {
    public final long limit;
    public final List<d_2> thresholds;

    public LogThrottleConfig(long limit, List<d_2> thresholds) {
        this.limit = limit;
        this.thresholds = thresholds;
    }
}
