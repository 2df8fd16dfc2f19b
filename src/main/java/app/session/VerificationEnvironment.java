/*
 * Verification target identified only by its environment type; its base URL and custom headers are
 * always printed as null and an empty map.
 */
package app.session;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class VerificationEnvironment {
	public final EnvironmentType type;

	public VerificationEnvironment(EnvironmentType environmentType) {
		this.type = environmentType;
	}

	@Override
	public final boolean equals(java.lang.Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VerificationEnvironment)) {
			return false;
		}
		var that = (VerificationEnvironment) obj;
		if (this.type != that.type) {
			return false;
		}
		Map headers = MapsKt.emptyMap();
		// Compares an empty map with itself, which always holds, so equality depends on type
		// alone.
		if (!headers.equals(headers)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Depends only on type and throws NullPointerException when type is null; for example, a
		// type hash of 2 gives 2 * 961 = 1922.
		return this.type.hashCode() * 31 * 31;
	}

	@Override
    public final java.lang.String toString() {
		var sb = new StringBuilder("VerificationEnvironment(type=");
		sb.append(this.type);
		sb.append(", baseUrl=null, customHeaders=");
		sb.append(MapsKt.emptyMap());
		sb.append(')');
		return sb.toString();
	}
}
