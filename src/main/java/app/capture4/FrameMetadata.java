/*
 * Immutable record of how one frame was captured: method name, capture time, screen density,
 * orientation, whether occlusion was applied, whether the WebView frame lock was dropped, and the
 * marker wait outcome. A short constructor fills defaults from a mask, and copy derives a changed
 * record from an existing one; equals and hashCode cover all seven fields.
 */
package app.capture4;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;
import files.FileNames;
import support.LazyFactory;

public final class FrameMetadata {
	public final String captureMethod;
	public final long captureTimeMs;
	public final float screenDensity;
	public final int orientation;
	public final boolean occlusionApplied;
	public final boolean webViewFrameLockDropped;
	public final CaptureStatus markerWaitOutcome;

	public FrameMetadata(String str, long captureTimeMs, float screenDensity, int i, boolean z, boolean z2, CaptureStatus captureStatus) {
		Intrinsics.checkNotNullParameter(str, "captureMethod");
		this.captureMethod = str;
		this.captureTimeMs = captureTimeMs;
		this.screenDensity = screenDensity;
		this.orientation = i;
		this.occlusionApplied = z;
		this.webViewFrameLockDropped = z2;
		this.markerWaitOutcome = captureStatus;
	}

	/**
	 * Each set mask bit replaces its argument with a default: 0x1 an empty string, 0x2 time 0, 0x4
	 * density 0, 0x8 orientation 0. The two flags are always false and the outcome is always null.
	 * Example: mask 0x6 keeps the method and orientation but zeroes time and density.
	 */
	public FrameMetadata(String str, long ringTime, float screenDensity, int i, int i2) {
		this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? 0L : ringTime, (i2 & 4) != 0 ? 0.0f : screenDensity, (i2 & 8) != 0 ? 0 : i, false, false, null);
	}

	// Without bit 0x10 the copy is marked as occlusion applied.
	public static FrameMetadata copy(FrameMetadata frameMetadata, long captureTimeMs, boolean frameLockDropped, CaptureStatus captureStatus, int i) {
		// Method, density and orientation always come from the source. For time, the dropped flag
		// and the outcome, a set bit (0x2, 0x20, 0x40) keeps the source's value and a clear bit
		// takes the argument. Example: mask 0x62 changes only occlusionApplied, forcing it to
		// true.
		String method = frameMetadata.captureMethod;
		long time = (i & 2) != 0 ? frameMetadata.captureTimeMs : captureTimeMs;
		float density = frameMetadata.screenDensity;
		int orientation = frameMetadata.orientation;
		boolean applied = (i & 0x10) != 0 ? frameMetadata.occlusionApplied : true;
		boolean dropped = (i & 0x20) != 0 ? frameMetadata.webViewFrameLockDropped : frameLockDropped;
		CaptureStatus outcome = (i & 0x40) != 0 ? frameMetadata.markerWaitOutcome : captureStatus;
		Intrinsics.checkNotNullParameter(method, "captureMethod");
		return new FrameMetadata(method, time, density, orientation, applied, dropped, outcome);
	}

	public String toString() {
		return "FrameMetadata(captureMethod=" + this.captureMethod + ", captureTimeMs=" + this.captureTimeMs + ", screenDensity=" + this.screenDensity + ", orientation="
				+ this.orientation + ", occlusionApplied=" + this.occlusionApplied + ", webViewFrameLockDropped=" + this.webViewFrameLockDropped + ", markerWaitOutcome=" + this.markerWaitOutcome + ")";
	}

	public int hashCode() {
		int result = this.captureMethod.hashCode() * 31;
		int result2 = ResultFactory.mixLong(this.captureTimeMs, result);
		int result3 = HashBuilder.mixFloat(this.screenDensity, result2, 31);
		int result4 = LazyFactory.mixBoolean(LazyFactory.mixBoolean(FileNames.mixInt(this.orientation, result3), this.occlusionApplied), this.webViewFrameLockDropped);
		CaptureStatus outcome = this.markerWaitOutcome;
		return result4 + (outcome == null ? 0 : outcome.hashCode());
	}

	public boolean equals(Object other) {
		if (this != other) {
			// Density is compared with Float.compare, so NaN matches NaN and 0.0f differs from
			// -0.0f; the outcome is compared by reference with ==.
			return (other instanceof FrameMetadata) && Intrinsics.areEqual(this.captureMethod, ((FrameMetadata) other).captureMethod) && this.captureTimeMs == ((FrameMetadata) other).captureTimeMs && Float.compare(this.screenDensity, ((FrameMetadata) other).screenDensity) == 0 && this.orientation == ((FrameMetadata) other).orientation && this.occlusionApplied == ((FrameMetadata) other).occlusionApplied && this.webViewFrameLockDropped == ((FrameMetadata) other).webViewFrameLockDropped && this.markerWaitOutcome == ((FrameMetadata) other).markerWaitOutcome;
		}
		return true;
	}
}
