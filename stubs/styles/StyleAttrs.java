// Stand-in: appcompat's R.styleable.AppCompatTextView (an AAR no registry here serves) under the
// invented name styles.StyleAttrs. Index 14 is emojiCompatEnabled. No resources of appcompat are
// here, so the array names no attributes and a lookup of index 14 finds no value.
package styles;

public final class StyleAttrs {
    public static final int[] EMOJI_ATTRS = new int[15];

    private StyleAttrs() {
    }
}
