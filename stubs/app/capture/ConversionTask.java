// Stand-in: a lambda class of the bundled BrimeLio Flutter plugin and the Firebase Crashlytics
// plugin (invented package app.capture) that hands a value to a listener or the crash reporter.
package app.capture;

import crash.CaptureController;

/**
 * Hands a value on, chosen by kind. Kind 9 gives a screenshot listener its RGBA frame; kind 12 sets
 * the crash reporter's user id on its worker.
 */
public final class ConversionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ConversionTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                ((MaskListener) target).onCaptured((byte[]) value);
                return;
            default:
                ((CaptureController) target).setUserId((String) value);
                return;
        }
    }
}
