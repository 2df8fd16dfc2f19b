package app.session;

/**
 * How many threads a crash report holds (SessionUtils.buildCrashReport): the crashed thread only,
 * or every live thread of the process as well (at most 50 in all).
 */
public enum ThreadDumpMode {
    CRASHED_ONLY,
    FULL
}
