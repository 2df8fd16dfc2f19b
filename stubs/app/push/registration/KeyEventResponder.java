// Stand-in: the Flutter engine's KeyEventChannel.EventResponseHandler, which the first commit
// reaches under the invented name app.push.registration.KeyEventResponder: told whether the Dart
// side handled a key event.
package app.push.registration;

public interface KeyEventResponder {
    void onHandled(boolean handled);
}
