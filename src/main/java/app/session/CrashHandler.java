package app.session;

import app.logging.AnrEventHandler;

import com.uxcam.screenaction.log.Verbose;

/**
 * The process's uncaught-exception handler while a session records: the crash (every thread's
 * stack, the screen and the session time) is written to the session's recovery journal
 * (Sdk.saveCrashData) with what the session filter says of it, which the next process reads back
 * (SessionRecovery), and the exception then goes on to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** initializeExceptionHandler: installed once, unless the configuration turns crash handling off. */
    public static void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        if (!Sdk.getCore().getTimelineStore().getConfig().isCrashHandlingEnabled()) {
            Verbose.debugI(new AnrEventHandler(7), Verbose.LogTag.DEFAULT);
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        Verbose.debugI(new AnrEventHandler(8), Verbose.LogTag.DEFAULT);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReport report = Sdk.getCore().getStateHolder().buildCrashReport(ThreadDumpMode.FULL, thread, throwable);
            // The verified answer's session filter decides whether the crashed session is kept;
            // the next process's recovery cancels one it drops.
            boolean dropped = Sdk.passesCrashFilter(Sdk.getCore().filterConfig.sessionFilterRules);
            Verbose.debugD(dropped ? new AnrEventHandler(9) : new DiagnosticMessage(0), Verbose.LogTag.DEFAULT);
            Sdk.saveCrashData(Sdk.buildCrashReport(report), dropped);
        } catch (Throwable ignored) {
            // The crash still reaches the previous handler.
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
