// Stand-in: EmojiCompat's metadata loader (androidx.emoji2's EmojiCompat.MetadataRepoLoader) under
// the invented name emoji.MetadataLoader: loads the emoji font's metadata and tells the callback.
package emoji;

public interface MetadataLoader {
    void load(ProviderCallback callback);
}
