/*
 * Adapts a Kotlin one-argument function to WebView's ValueCallback, casting each received value to
 * String before passing it on, so non-string values throw.
 */
package app.pagelayout;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ValueCallbackBridge implements ValueCallback {
    public final Lambda callback;

    public ValueCallbackBridge(Function1 function1) {
        this.callback = (Lambda) function1;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        ((Function1) this.callback).invoke((String) obj);
    }
}
