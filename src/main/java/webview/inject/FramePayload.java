package webview.inject;

import java.util.List;

/**
 * One measurement as the agent answers it: the rects to mask, the rects to leave unmasked, and
 * whether the whole view is to be occluded.
 */
public final class FramePayload {
    public final List rects;
    public final List unmaskRects;
    public final boolean full;

    public FramePayload(List rects, List unmaskRects, boolean full) {
        this.rects = rects;
        this.unmaskRects = unmaskRects;
        this.full = full;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FramePayload)) {
            return false;
        }
        FramePayload payload = (FramePayload) other;
        return this.rects.equals(payload.rects) && this.unmaskRects.equals(payload.unmaskRects) && this.full == payload.full;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.full) + ((this.unmaskRects.hashCode() + (this.rects.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "FramePayload(rects=" + this.rects + ", unmaskRects=" + this.unmaskRects + ", full=" + this.full + ")";
    }
}
