/*
 * Immutable width, height and bitmap config that a capture needs, compared by value. copy keeps
 * the config and takes new dimensions.
 */
package app.capture4;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;
import files.FileNames;

public final class ResourceRequirements {
	public final int width;
	public final int height;
	public final Bitmap.Config config;

	public ResourceRequirements(int width, int height, Bitmap.Config config) {
		Intrinsics.checkNotNullParameter(config, "config");
		this.width = width;
		this.height = height;
		this.config = config;
	}

	/**
	 * Both dimensions are replaced as given, with no range check, so zero or negative sizes pass
	 * through unchanged.
	 */
	public static ResourceRequirements copy(ResourceRequirements resourceRequirements, int width, int height) {
		Bitmap.Config config = resourceRequirements.config;
		Intrinsics.checkNotNullParameter(config, "config");
		return new ResourceRequirements(width, height, config);
	}

	public String toString() {
		return "ResourceRequirements(width=" + this.width + ", height=" + this.height + ", config=" + this.config + ")";
	}

	public int hashCode() {
		int result = Integer.hashCode(this.width) * 31;
		int result2 = FileNames.mixInt(this.height, result);
		return this.config.hashCode() + result2;
	}

	public boolean equals(Object other) {
		if (this != other) {
			// Configs are compared with ==, which is enough because Bitmap.Config is an enum.
			return (other instanceof ResourceRequirements) && this.width == ((ResourceRequirements) other).width && this.height == ((ResourceRequirements) other).height && this.config == ((ResourceRequirements) other).config;
		}
		return true;
	}
}
