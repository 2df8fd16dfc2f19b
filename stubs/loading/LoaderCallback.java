// Stand-in: EmojiCompat's metadata loader callback (androidx.emoji2's
// EmojiCompat.MetadataRepoLoaderCallback) under the invented name loading.LoaderCallback: told
// when the emoji metadata is loaded or failed to load.
package loading;

public interface LoaderCallback {
    void onLoaded(Object metadataRepo);

    void onFailed(Throwable throwable);
}
