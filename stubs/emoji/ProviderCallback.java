// Stand-in: the callback wrapper of EmojiCompat's default config (the loader callback that
// DefaultEmojiCompatConfig's background loader passes on) under the invented name
// emoji.ProviderCallback: hands the outcome to the loader callback and shuts the loader's
// executor down.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import loading.LoaderCallback;

public final class ProviderCallback implements LoaderCallback {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public ProviderCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
