/*
 * Immutable record tying a frame id to its occlusion snapshot and to the WebView band data and
 * timings that go with it. There is a single constructor, whose last argument is a mask of
 * defaults. equals and hashCode cover all ten fields; the snapshot, the band list and the boxed
 * times may be null.
 */
package app.capture4;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResolvedFrame {
	public final int frameId;
	public final OcclusionSnapshot snapshot;
	public final List webViewBands;
	public final Long webViewBandsCapturedAtMs;
	public final Long webViewBandsStoredAtMs;
	public final long maxBandAgeMs;
	public final long ringPeriodEstimateMs;
	public final Long pixelsReadyAtMs;
	public final Map webViewPixelTimes;
	public final boolean windowFrameProofMissing;

	// The mask selects defaults for the pixel times, ring period and proof flag.
	public ResolvedFrame(int i, OcclusionSnapshot occlusionSnapshot, List list, Long l, Long l2, long j, long j2, Long l3, Map map, boolean z, int i2) {
		// A set bit discards the matching argument: 0x100 gives an empty map, 0x40 a ring period
		// of Long.MAX_VALUE and 0x200 false for the proof flag. No other bit is read, so every
		// other field always comes from its argument. Example: mask 0x140 with period 16 stores
		// Long.MAX_VALUE and an empty map.
		Map pixelTimes = (i2 & 0x100) != 0 ? MapsKt.emptyMap() : map;
		long ringPeriod = (i2 & 0x40) != 0 ? Long.MAX_VALUE : j2;
		boolean proofMissing = (i2 & 0x200) != 0 ? false : z;
		this.frameId = i;
		this.snapshot = occlusionSnapshot;
		this.webViewBands = list;
		this.webViewBandsCapturedAtMs = l;
		this.webViewBandsStoredAtMs = l2;
		this.maxBandAgeMs = j;
		this.ringPeriodEstimateMs = ringPeriod;
		this.pixelsReadyAtMs = l3;
		this.webViewPixelTimes = pixelTimes;
		this.windowFrameProofMissing = proofMissing;
	}

	public String toString() {
		return HashBuilder.appendAndClose(new StringBuilder("ResolvedFrame(frameId=").append(this.frameId).append(", snapshot=").append(this.snapshot)
				.append(", webViewBands=").append(this.webViewBands).append(", webViewBandsCapturedAtMs=").append(this.webViewBandsCapturedAtMs)
				.append(", webViewBandsStoredAtMs=").append(this.webViewBandsStoredAtMs).append(", maxBandAgeMs=").append(this.maxBandAgeMs)
				.append(", ringPeriodEstimateMs=").append(this.ringPeriodEstimateMs).append(", pixelsReadyAtMs=").append(this.pixelsReadyAtMs)
				.append(", webViewPixelTimes=").append(this.webViewPixelTimes).append(", windowFrameProofMissing="), this.windowFrameProofMissing, ')');
	}

	public int hashCode() {
		int result = Integer.hashCode(this.frameId) * 31;
		OcclusionSnapshot occlusionSnapshot = this.snapshot;
		int result2 = (result + (occlusionSnapshot == null ? 0 : occlusionSnapshot.hashCode())) * 31;
		List list = this.webViewBands;
		int result3 = (result2 + (list == null ? 0 : list.hashCode())) * 31;
		Long capturedAt = this.webViewBandsCapturedAtMs;
		int result4 = (result3 + (capturedAt == null ? 0 : capturedAt.hashCode())) * 31;
		Long storedAt = this.webViewBandsStoredAtMs;
		int result5 = (result4 + (storedAt == null ? 0 : storedAt.hashCode())) * 31;
		int result6 = ResultFactory.mixLong(this.maxBandAgeMs, result5);
		int result7 = ResultFactory.mixLong(this.ringPeriodEstimateMs, result6);
		Long readyAt = this.pixelsReadyAtMs;
		int result8 = (result7 + (readyAt != null ? readyAt.hashCode() : 0)) * 31;
		// The pixel-time map must be non-null, since it is hashed directly, whereas the other
		// reference fields add 0 when null.
		int result9 = (this.webViewPixelTimes.hashCode() + result8) * 31;
		return Boolean.hashCode(this.windowFrameProofMissing) + result9;
	}

	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof ResolvedFrame) {
				ResolvedFrame other = (ResolvedFrame) obj;
				// Boxed times are compared by value through areEqual, so two distinct Long objects
				// holding the same value match.
				return this.frameId == other.frameId && Intrinsics.areEqual(this.snapshot, other.snapshot) && Intrinsics.areEqual(this.webViewBands, other.webViewBands) && Intrinsics.areEqual(this.webViewBandsCapturedAtMs, other.webViewBandsCapturedAtMs) && Intrinsics.areEqual(this.webViewBandsStoredAtMs, other.webViewBandsStoredAtMs) && this.maxBandAgeMs == other.maxBandAgeMs && this.ringPeriodEstimateMs == other.ringPeriodEstimateMs && Intrinsics.areEqual(this.pixelsReadyAtMs, other.pixelsReadyAtMs) && Intrinsics.areEqual(this.webViewPixelTimes, other.webViewPixelTimes) && this.windowFrameProofMissing == other.windowFrameProofMissing;
			}
			return false;
		}
		return true;
	}
}
