/*
 * Immutable pair of float scroll offsets with value equality. equals uses Float.compare, so NaN
 * matches NaN and 0.0f differs from -0.0f, consistent with Float.hashCode.
 */
package app.capture4;

public final class ScrollDelta {
	public final float dx;
	public final float dy;

	public ScrollDelta(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public String toString() {
		return "ScrollDelta(dx=" + this.dx + ", dy=" + this.dy + ")";
	}

	public int hashCode() {
		int result = Float.hashCode(this.dx);
		return (result * 31) + Float.hashCode(this.dy);
	}

	public boolean equals(Object other) {
		if (this != other) {
			return (other instanceof ScrollDelta) && Float.compare(this.dx, ((ScrollDelta) other).dx) == 0 && Float.compare(this.dy, ((ScrollDelta) other).dy) == 0;
		}
		return true;
	}
}
