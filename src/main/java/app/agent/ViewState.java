package app.agent;

/**
 * The visual viewport an agent reported with its layout: its scale ("vs") and its top and left
 * offsets in CSS pixels ("vt", "vl").
 */
public final class ViewState {
    public final float viewportState;
    public final int viewportTop;
    public final int viewportLeft;

    public ViewState(float viewportState, int viewportTop, int viewportLeft) {
        this.viewportState = viewportState;
        this.viewportTop = viewportTop;
        this.viewportLeft = viewportLeft;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewState)) {
            return false;
        }
        ViewState state = (ViewState) other;
        return Float.compare(this.viewportState, state.viewportState) == 0 && this.viewportTop == state.viewportTop && this.viewportLeft == state.viewportLeft;
    }

    @Override
    public final int hashCode() {
        return (((Float.hashCode(this.viewportState) * 31) + this.viewportTop) * 31) + this.viewportLeft;
    }

    @Override
    public final String toString() {
        return "ViewState(viewportState=" + this.viewportState + ", viewportTop=" + this.viewportTop + ", viewportLeft=" + this.viewportLeft + ")";
    }
}
