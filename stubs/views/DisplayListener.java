// Stand-in: the display-metrics listener of the Flutter engine's embedding (no registry here
// serves the Flutter engine) under the invented package views: what is told a window's size.
package views;

public interface DisplayListener {
}
