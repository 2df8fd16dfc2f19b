/*
 * Immutable scroll offsets of a view identified by viewId, with an optional id for its scrollable
 * parent. All four fields take part in equals, hashCode and toString.
 */
package app.capture4;

import kotlin.jvm.internal.Intrinsics;
import files.FileNames;

public final class ScrollPosition {
	public final int scrollX;
	public final int scrollY;
	public final int viewId;
	public final Integer parentScrollableId;

	public ScrollPosition(int scrollX, int scrollY, int viewId, Integer num) {
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		this.viewId = viewId;
		this.parentScrollableId = num;
	}

	public String toString() {
		return "ScrollPosition(scrollX=" + this.scrollX + ", scrollY=" + this.scrollY + ", viewId=" + this.viewId + ", parentScrollableId=" + this.parentScrollableId + ")";
	}

	public int hashCode() {
		int result = Integer.hashCode(this.scrollX) * 31;
		int result2 = FileNames.mixInt(this.scrollY, result);
		int result3 = FileNames.mixInt(this.viewId, result2);
		// A null parent id adds 0 to the hash, and in equals it matches only another null.
		return result3 + (this.parentScrollableId == null ? 0 : this.parentScrollableId.hashCode());
	}

	public boolean equals(Object other) {
		if (this != other) {
			return (other instanceof ScrollPosition) && this.scrollX == ((ScrollPosition) other).scrollX && this.scrollY == ((ScrollPosition) other).scrollY && this.viewId == ((ScrollPosition) other).viewId && Intrinsics.areEqual(this.parentScrollableId, ((ScrollPosition) other).parentScrollableId);
		}
		return true;
	}
}
