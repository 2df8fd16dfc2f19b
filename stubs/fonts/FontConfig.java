// Stand-in: EmojiCompat's config (androidx.emoji2's EmojiCompat.Config) under the invented name
// fonts.FontConfig: the loader the emoji metadata comes from.
package fonts;

import emoji.MetadataLoader;

public final class FontConfig {
    public final Object loader;

    public FontConfig(MetadataLoader loader) {
        this.loader = loader;
    }
}
