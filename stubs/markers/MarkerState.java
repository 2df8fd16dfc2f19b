// Stand-in: androidx.emoji2's EmojiCompat.InitCallback (an AAR no registry here serves) under the
// invented name markers.MarkerState: what is told once EmojiCompat has loaded.
package markers;

public abstract class MarkerState {
}
