package app.capture4;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 4 makes the frame lock's record store, a map by WebView id. The manager keeps it and
 * reads nothing from it.
 */
public final class PlainLambda extends Lambda implements Function0 {
    public final int kind;

    public PlainLambda(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new ConcurrentHashMap();
    }
}
