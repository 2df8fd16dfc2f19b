// Stand-in: the options a bundled SDK's listener is registered with (third-party code under the
// invented package api); only passed on.
package api;

public final class ListenerOptions {
}
