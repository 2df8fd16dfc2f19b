/*
 * Forwards a PixelCopy.Result to a ResultAdapter as its status code, boxed as an Integer; any
 * other argument type fails the cast.
 */
package app.capture4;

import android.view.PixelCopy;

import java.util.function.Consumer;

public final class PixelCopyListener implements Consumer {
    public final ResultAdapter callback;

    public PixelCopyListener(ResultAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Integer status = ((PixelCopy.Result) obj).getStatus();
        this.callback.invoke(status);
    }
}
