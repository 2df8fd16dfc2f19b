package app.session;

import java.util.ArrayList;
import java.util.Objects;

/**
 * What a crash leaves for its report: the threads (crashed thread first), the exception and its
 * causes, the screen on show and the time on the session timeline, in seconds.
 */
public final class CrashReport {
    public final ArrayList threads;
    public final ArrayList caughtExceptions;
    public final String screen;
    public final double time;

    public CrashReport(ArrayList threads, ArrayList caughtExceptions, String screen, double time) {
        this.threads = threads;
        this.caughtExceptions = caughtExceptions;
        this.screen = screen;
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrashReport)) {
            return false;
        }
        CrashReport other = (CrashReport) obj;
        return this.threads.equals(other.threads) && this.caughtExceptions.equals(other.caughtExceptions)
                && Objects.equals(this.screen, other.screen) && Double.compare(this.time, other.time) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.threads, this.caughtExceptions, this.screen, this.time);
    }

    @Override
    public String toString() {
        return "CrashReport(threads=" + this.threads + ", caughtExceptions=" + this.caughtExceptions + ", screen=" + this.screen + ", time=" + this.time + ")";
    }
}
