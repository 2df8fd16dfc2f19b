package app.screenaction.compose;

/**
 * Finds the Compose roots of the app's windows for screen action tracking. Made by reflection
 * once Compose is known to be present, so a missing Compose fails at that point and nowhere else.
 */
public final class ComposeRootsProvider {
    public ComposeRootsProvider() {
    }
}
