// Stand-in: Firebase Crashlytics' rollouts state of its user metadata (an SDK no registry here
// serves) under the invented name app.state.StateHolder. The first commit only makes it.
package app.state;

public final class StateHolder {
}
