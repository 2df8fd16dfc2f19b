/*
 * Carries measured capture performance. It holds average capture time, memory in megabytes, CPU
 * percentage, whether high frame rates are supported and a recommended frame rate. Nothing here
 * computes these numbers. It gives them field-wise equality, hashing and a text form.
 */
package app.capture4;

import files.FileNames;
import dispatch.HashBuilder;
import support.LazyFactory;

public final class PerformanceProfile {
    public final long averageCaptureTimeMs;
    public final int memoryUsageMB;
    public final float cpuUsagePercent;
    public final boolean supportsHighFrameRate;
    public final float recommendedFrameRate;

    public PerformanceProfile(long averageCaptureTimeMs, int memoryUsageMB, float cpuUsagePercent, boolean supportsHighFrameRate, float recommendedFrameRate) {
        this.averageCaptureTimeMs = averageCaptureTimeMs;
        this.memoryUsageMB = memoryUsageMB;
        this.cpuUsagePercent = cpuUsagePercent;
        this.supportsHighFrameRate = supportsHighFrameRate;
        this.recommendedFrameRate = recommendedFrameRate;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PerformanceProfile)) {
            return false;
        }
        PerformanceProfile that = (PerformanceProfile) other;
        // Both float fields compare with Float.compare, so NaN equals NaN and 0.0f differs from
        // -0.0f. Plain == would treat those cases the opposite way.
        if (this.averageCaptureTimeMs != that.averageCaptureTimeMs || this.memoryUsageMB != that.memoryUsageMB || Float.compare(this.cpuUsagePercent, that.cpuUsagePercent) != 0 || this.supportsHighFrameRate != that.supportsHighFrameRate || Float.compare(this.recommendedFrameRate, that.recommendedFrameRate) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = Long.hashCode(this.averageCaptureTimeMs) * 31;
        // Fields are combined in declaration order. recommendedFrameRate's Float.hashCode is added
        // last with no further multiply.
        return Float.hashCode(this.recommendedFrameRate) + LazyFactory.hashBoolean(HashBuilder.hashFloat(this.cpuUsagePercent, FileNames.hashInt(this.memoryUsageMB, result), 31), this.supportsHighFrameRate);
    }

    public final String toString() {
        // Plain concatenation gives the same PerformanceProfile(field=value, ...) form that the
        // other records build with StringBuilder.
        return "PerformanceProfile(averageCaptureTimeMs=" + this.averageCaptureTimeMs + ", memoryUsageMB=" + this.memoryUsageMB + ", cpuUsagePercent=" + this.cpuUsagePercent
                + ", supportsHighFrameRate=" + this.supportsHighFrameRate + ", recommendedFrameRate=" + this.recommendedFrameRate + ")";
    }
}
