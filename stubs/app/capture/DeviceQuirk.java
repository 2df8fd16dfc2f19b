// Stand-in: a lambda of the BrimeLio Flutter plugin (bundled under the invented package
// app.capture) that reports a failed capture to its listener.
package app.capture;

/**
 * Tells a screenshot listener of the BrimeLio plugin that its capture failed. Kind 1 is the
 * failure of the RGBA conversion.
 */
public final class DeviceQuirk implements Runnable {
    public final MaskListener listener;
    public final int kind;

    public DeviceQuirk(MaskListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        listener.onFailed();
    }
}
