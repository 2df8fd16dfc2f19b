// Stand-in: the Flutter engine's input method binding (ImeSyncDeferringInsetsCallback's owner
// link) under the invented name ime.ImeBinding: the text input plugin it belongs to.
package ime;

public final class ImeBinding {
    public Object owner;
}
