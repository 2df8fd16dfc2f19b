// Stand-in: the holder of a bundled SDK's dialog messenger (third-party code under the invented
// package messaging); only passed on.
package messaging;

public final class MessengerHolder {
}
