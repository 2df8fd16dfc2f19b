/*
 * Adapts a PixelCopy completion to a ResultAdapter, passing the copy result code straight through.
 */
package app.capture4;

import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final int variant;
    public final ResultAdapter callback;

    public PixelCopyCallback(ResultAdapter callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        // Every branch makes the same call, so variant only tags the instance and does not change
        // what is forwarded.
        switch (this.variant) {
            case 0:
                this.callback.invoke(result);
                return;
            case 1:
                this.callback.invoke(result);
                return;
            case 2:
                this.callback.invoke(result);
                return;
            default:
                this.callback.invoke(result);
                return;
        }
    }
}
