package webview.inject;

/**
 * How a registered sensitive view is to be treated: shouldShow leaves it visible in captures,
 * otherwise it is masked.
 */
public final class MaskFlag {
    public final boolean shouldShow;

    public MaskFlag(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof MaskFlag && this.shouldShow == ((MaskFlag) other).shouldShow);
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.shouldShow);
    }

    @Override
    public final String toString() {
        return "MaskFlag(shouldShow=" + this.shouldShow + ")";
    }
}
