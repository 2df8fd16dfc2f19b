/*
 * Value object holding two fixed byte limits and a list of threshold-to-log-level pairs. Equality,
 * hashing and text form all cover the three fields.
 */
package app.session;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicLogLevelConfig {
    public final long softLimitBytes;
    public final long hardLimitBytes;
    public final List<Pair> thresholds;

    public DynamicLogLevelConfig() {
        // Thresholds rise in order 0, 100, 110, 120, and each is paired with a stricter level,
        // from DEBUG up to ERROR.
        Pair[] levelThresholds = {new Pair(0, SdkLogLevel.DEBUG), new Pair(100, SdkLogLevel.INFO), new Pair(110, SdkLogLevel.WARNING), new Pair(120, SdkLogLevel.ERROR)};
        // The hard limit of 1,200,000 bytes is 20% above the soft limit of 1,000,000 bytes.
        this.softLimitBytes = 1000000L;
        this.hardLimitBytes = 1200000L;
        this.thresholds = CollectionsKt.listOf(levelThresholds);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DynamicLogLevelConfig)) {
            return false;
        }
        DynamicLogLevelConfig dynamicLogLevelConfig = (DynamicLogLevelConfig) obj;
        if (this.softLimitBytes != dynamicLogLevelConfig.softLimitBytes) {
            return false;
        }
        if (this.hardLimitBytes != dynamicLogLevelConfig.hardLimitBytes) {
            return false;
        }
        return Intrinsics.areEqual(this.thresholds, dynamicLogLevelConfig.thresholds);
    }

    public final int hashCode() {
        // Seeds the hash with the soft limit times 31, lets hashLong fold in the hard limit, and
        // adds the thresholds' list hash last, so equal configs hash equal.
        int hash = Long.hashCode(this.softLimitBytes) * 31;
        int combined = app.runner.ResultFactory.hashLong(this.hardLimitBytes, hash);
        return this.thresholds.hashCode() + combined;
    }

    public final String toString() {
        StringBuilder m = new StringBuilder("DynamicLogLevelConfig(softLimitBytes=");
        m.append(this.softLimitBytes);
        m.append(", hardLimitBytes=");
        m.append(this.hardLimitBytes);
        m.append(", thresholds=");
        m.append(this.thresholds);
        m.append(')');
        return m.toString();
    }
}
