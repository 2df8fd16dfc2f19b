/*
 * Wraps an Android Window as an ActivityTracker, taking equality and hash from the wrapped Window.
 * Two wrappers of the same window therefore match. equals tolerates a null window but hashCode
 * needs one.
 */
package app.capture4;

import android.view.Window;
import kotlin.jvm.internal.Intrinsics;

public final class WindowSource implements ActivityTracker {
	public final Window window;

	public WindowSource(Window window) {
		this.window = window;
	}

	public final boolean equals(Object other) {
		if (this != other) {
			if ((other instanceof WindowSource) && Intrinsics.areEqual(this.window, ((WindowSource) other).window)) {
				return true;
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		return this.window.hashCode();
	}

	public final String toString() {
		return "WindowSource(window=" + this.window + ")";
	}
}
