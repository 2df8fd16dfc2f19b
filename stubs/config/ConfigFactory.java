// Stand-in: EmojiCompat's default config factory (androidx.emoji2's DefaultEmojiCompatConfig)
// under the invented name config.ConfigFactory: finds a system app that provides the downloadable
// emoji font and builds a config that loads from it, or gives null when there is none.
package config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import emoji.FontMetadataLoader;
import fonts.FontConfig;

public final class ConfigFactory {

    private ConfigFactory() {
    }

    public static FontConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            if (info.providerInfo != null && info.providerInfo.applicationInfo != null
                    && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontConfig(new FontMetadataLoader(info.providerInfo));
            }
        }
        return null;
    }
}
