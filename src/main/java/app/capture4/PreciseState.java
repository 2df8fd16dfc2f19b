/*
 * ProtectionOutcome for one WebView carrying its snapshots and a count of stretched rects; it is
 * equal to another only when id, snapshots and count all match.
 */
package app.capture4;

import java.util.ArrayList;

import dispatch.HashBuilder;

public final class PreciseState extends ProtectionOutcome {
    public final int webViewId;

    public final ArrayList snapshots;

    public final int stretchedRects;

    /**
     * The snapshots list comes first in the parameters even though webViewId is the first field,
     * so callers must keep the parameter order, not the field order.
     */
    public PreciseState(ArrayList snapshots, int webViewId, int stretchedRects) {
        this.webViewId = webViewId;
        this.snapshots = snapshots;
        this.stretchedRects = stretchedRects;
    }

    @Override
    public final int getWebViewId() {
        return webViewId;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }

        if (!(any instanceof PreciseState)) {
            return false;
        }

        PreciseState precise = (PreciseState) any;
        return webViewId == precise.webViewId && snapshots.equals(precise.snapshots) && stretchedRects == precise.stretchedRects;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * (31 * webViewId + snapshots hash) + stretchedRects, using the same
        // three fields as equals.
        return Integer.hashCode(stretchedRects) + ((snapshots.hashCode() + Integer.hashCode(webViewId) * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Precise(webViewId=");
        sb.append(webViewId);
        sb.append(", snapshots=");
        sb.append(snapshots);
        sb.append(", stretchedRects=");
        return HashBuilder.appendInt(sb, stretchedRects, ')');
    }
}
