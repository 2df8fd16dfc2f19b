/*
 * Holds what the occlusion pass found for one frame. That is the per-root snapshots, Compose
 * rects, capture time, scroll state, WebView rects and screen bands, and content size. Only roots
 * is required. The mask constructor fills the other fields with null, zero or the current uptime
 * when their bit is set. copyWith$default rebuilds a snapshot with new roots or WebView rects and
 * keeps the rest. Two transient fields, deferred and refreshedRootIds, sit outside equals,
 * hashCode and toString.
 */
package app.capture4;

import android.os.SystemClock;

import app.runner.ResultFactory;

import dispatch.HashBuilder;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OcclusionSnapshot {
    public final List<OcclusionRootSnapshot> roots;
    public final List composeRects;
    public final long capturedAtMs;
    public final ScrollSnapshot scrollSnapshot;
    public final List webViewRects;
    public final float contentWidth;
    public final float contentHeight;
    public final List webViewScreenBands;
    /**
     * Starts as an empty set in the primary constructor. It is not part of equality, hashing or
     * text, and copies do not carry it over.
     */
    public transient Object deferred;
    /**
     * Ids (identity hashes of root views) of the roots that were scanned again for this frame;
     * transient like deferred, and null until set.
     */
    public transient java.util.Set<Integer> refreshedRootIds;

    public OcclusionSnapshot(List roots, List composeRects, long capturedAtMs, ScrollSnapshot scrollSnapshot, List webViewRects, float contentWidth, float contentHeight, List webViewScreenBands) {
        Intrinsics.checkNotNullParameter(roots, "roots");
        this.roots = roots;
        this.composeRects = composeRects;
        this.capturedAtMs = capturedAtMs;
        this.scrollSnapshot = scrollSnapshot;
        this.webViewRects = webViewRects;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.webViewScreenBands = webViewScreenBands;
        this.deferred = SetsKt.emptySet();
    }

    /**
     * A set mask bit keeps the old value and a clear bit takes the new one. Bit 1 governs roots
     * and bit 0x10 governs webViewRects. For example, mask 0x10 replaces roots with newRoots and
     * keeps webViewRects. All other fields are copied, capturedAtMs included. In the copy,
     * deferred resets to an empty set and refreshedRootIds to null.
     */
    public static OcclusionSnapshot copyWith$default(OcclusionSnapshot snapshot, ArrayList newRoots, List newWebViewRects, int mask) {
        List roots = (mask & 1) != 0 ? snapshot.roots : newRoots;
        List composeRects = snapshot.composeRects;
        long capturedAtMs = snapshot.capturedAtMs;
        ScrollSnapshot scrollSnapshot = snapshot.scrollSnapshot;
        List webViewRects = (mask & 0x10) != 0 ? snapshot.webViewRects : newWebViewRects;
        float contentWidth = snapshot.contentWidth;
        float contentHeight = snapshot.contentHeight;
        List webViewScreenBands = snapshot.webViewScreenBands;
        snapshot.getClass();
        // roots must be non-null even when taken from newRoots. Clearing bit 1 with a null
        // newRoots throws here.
        Intrinsics.checkNotNullParameter(roots, "roots");
        return new OcclusionSnapshot(roots, composeRects, capturedAtMs, scrollSnapshot, webViewRects, contentWidth, contentHeight, webViewScreenBands);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OcclusionSnapshot)) return false;
        OcclusionSnapshot that = (OcclusionSnapshot) other;
        // Content sizes compare with Float.compare, so NaN equals NaN while 0.0f and -0.0f differ.
        if (!Intrinsics.areEqual(this.roots, that.roots) || !Intrinsics.areEqual(this.composeRects, that.composeRects) || this.capturedAtMs != that.capturedAtMs || !Intrinsics.areEqual(this.scrollSnapshot, that.scrollSnapshot) || !Intrinsics.areEqual(this.webViewRects, that.webViewRects) || Float.compare(this.contentWidth, that.contentWidth) != 0 || Float.compare(this.contentHeight, that.contentHeight) != 0 || !Intrinsics.areEqual(this.webViewScreenBands, that.webViewScreenBands)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // roots is required and hashed directly. Each nullable list and scrollSnapshot adds 0 when
        // null.
        int result = this.roots.hashCode() * 31;
        List list = this.composeRects;
        int result2 = (result + (list == null ? 0 : list.hashCode())) * 31;
        int result3 = ResultFactory.hashLong(this.capturedAtMs, result2);
        ScrollSnapshot scrollSnapshot = this.scrollSnapshot;
        int result4 = (result3 + (scrollSnapshot == null ? 0 : scrollSnapshot.hashCode())) * 31;
        List list2 = this.webViewRects;
        int result5 = (result4 + (list2 == null ? 0 : list2.hashCode())) * 31;
        int result6 = HashBuilder.hashFloat(this.contentWidth, result5, 31);
        int result7 = HashBuilder.hashFloat(this.contentHeight, result6, 31);
        List list3 = this.webViewScreenBands;
        return result7 + (list3 != null ? list3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OcclusionSnapshot(roots=");
        sb.append(this.roots);
        sb.append(", composeRects=");
        sb.append(this.composeRects);
        sb.append(", capturedAtMs=");
        sb.append(this.capturedAtMs);
        sb.append(", scrollSnapshot=");
        sb.append(this.scrollSnapshot);
        sb.append(", webViewRects=");
        sb.append(this.webViewRects);
        sb.append(", contentWidth=");
        sb.append(this.contentWidth);
        sb.append(", contentHeight=");
        sb.append(this.contentHeight);
        sb.append(", webViewScreenBands=");
        return HashBuilder.appendList(sb, this.webViewScreenBands, ')');
    }

    /**
     * Each mask bit swaps in a default for the parameter at that position. Bit 2 sets composeRects
     * to null, 4 sets capturedAtMs to SystemClock.uptimeMillis(), and 8 and 16 set scrollSnapshot
     * and webViewRects to null. Bits 32 and 64 set the content sizes to 0, and 128 sets the bands
     * to null. For example, i = 0xFE keeps only roots and stamps the current uptime. Uptime
     * excludes deep sleep, so capturedAtMs compares only with other uptime values.
     */
    public OcclusionSnapshot(List list, ArrayList arrayList, long uptimeMillis, ScrollSnapshot scrollSnapshot, List list2, float f, float f2, List list3, int i) {
        this(list, (i & 2) != 0 ? null : arrayList, (i & 4) != 0 ? SystemClock.uptimeMillis() : uptimeMillis, (i & 8) != 0 ? null : scrollSnapshot, (i & 16) != 0 ? null : list2, (i & 32) != 0 ? 0.0f : f, (i & 64) != 0 ? 0.0f : f2, (i & 128) != 0 ? null : list3);
    }
}
