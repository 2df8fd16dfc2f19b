// Stand-in: EmojiCompat's font-request metadata loader (androidx.emoji2's
// FontRequestEmojiCompatConfig.FontRequestMetadataLoader) under the invented name
// emoji.FontMetadataLoader. Fetching the emoji font needs the system font provider, a host that
// can't be had here, so a load reports that the font could not be fetched.
package emoji;

import android.content.pm.ProviderInfo;

import java.util.concurrent.Executor;

public final class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final ProviderInfo provider;

    public FontMetadataLoader(ProviderInfo provider) {
        this.provider = provider;
    }

    @Override
    public void load(final ProviderCallback callback) {
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        Runnable fail = new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new RuntimeException("fetchFonts failed (" + provider.authority + ")"));
            }
        };
        if (target != null) {
            target.execute(fail);
        } else {
            fail.run();
        }
    }
}
