/*
 * Wraps a JSON key string; passing null throws when the object is constructed.
 */
package app.session;

public final class JsonKey {
	public final String key;

	public JsonKey(String key) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "jsonKey");
		this.key = key;
	}
}
