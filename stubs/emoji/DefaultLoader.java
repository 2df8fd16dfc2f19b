// Stand-in: the background loader of androidx.emoji2's EmojiCompatInitializer
// (BackgroundDefaultLoader) under the invented name emoji.DefaultLoader: the app context that the
// default emoji config is built for on the loader's own thread.
package emoji;

import android.content.Context;

public final class DefaultLoader {
    public final Context context;

    public DefaultLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
