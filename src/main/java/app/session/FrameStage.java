package app.session;

import java.io.File;

import sensitive.view.SensitiveViewRegistry;

/**
 * How much of the debug log's budget is used, in bytes. Kind 4 reads the size of the log file that
 * the registry's current writer appends to (0 while no session log is open); kind 1 hands on to
 * the counter it wraps.
 */
public final class FrameStage implements UsageCounter {
    public final int kind;
    public final Object source;

    public FrameStage(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public long current() {
        if (kind == 1) {
            return ((UsageCounter) source).current();
        }
        Object writer = ((SensitiveViewRegistry) source).logWriter;
        if (writer instanceof ActivityInstrumenter && ((ActivityInstrumenter) writer).storage instanceof File) {
            return ((File) ((ActivityInstrumenter) writer).storage).length();
        }
        return 0L;
    }
}
