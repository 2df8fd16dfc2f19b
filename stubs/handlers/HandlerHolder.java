// Stand-in: the plugin host of a Flutter plugin (no registry here serves Flutter plugins) under the
// invented package handlers, as far as its main-thread handler goes.
package handlers;

import android.os.Handler;

public final class HandlerHolder {

    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
