/*
 * Callback interface whose single method receives a ScreenVideoController.
 */
package app.session;

public interface ResultListener {
    void onResult(ScreenVideoController screenVideoController);
}
