package app.pagelayout;

/**
 * One WebView's scroll as a sampling poll read it: the view's id (its slot in the DrawnCache), its
 * scroll offsets and the id of the decor it is drawn in.
 */
public final class CapturePolicy {
    public final int slot;
    public final int scrollX;
    public final int scrollY;
    public final int ownerId;

    public CapturePolicy(int slot, int scrollX, int scrollY, int ownerId) {
        this.slot = slot;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.ownerId = ownerId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CapturePolicy)) {
            return false;
        }
        CapturePolicy that = (CapturePolicy) other;
        return this.slot == that.slot && this.scrollX == that.scrollX && this.scrollY == that.scrollY && this.ownerId == that.ownerId;
    }

    @Override
    public final int hashCode() {
        return (((((this.slot * 31) + this.scrollX) * 31) + this.scrollY) * 31) + this.ownerId;
    }

    @Override
    public final String toString() {
        return "CapturePolicy(slot=" + this.slot + ", scrollX=" + this.scrollX + ", scrollY=" + this.scrollY + ", ownerId=" + this.ownerId + ")";
    }
}
