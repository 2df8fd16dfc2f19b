package app.session;

/**
 * Something that owns resources of its own (a coroutine scope, say) beyond the SDK's shared ones.
 */
public interface Disposable {
}
