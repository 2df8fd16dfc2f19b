package app.session;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/**
 * The initializers of the shared lazies: FILE_TRACKER builds the process-wide FileTracker,
 * CALL_FACTORY the OkHttpClient that the cancellation and upload calls share.
 */
public final class LazyInitializers implements Function0<Object> {
    public static final LazyInitializers FILE_TRACKER = new LazyInitializers(0);
    public static final LazyInitializers CALL_FACTORY = new LazyInitializers(1);

    public final int kind;

    private LazyInitializers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return new FileTracker();
        }
        return new OkHttpClient();
    }
}
