package app.screenaction.provider;

/**
 * Turns the semantics of Compose screens into screen actions. Made by reflection once Compose is
 * known to be present, so a missing Compose fails at that point and nowhere else.
 */
public final class ComposeScreenActionProvider {
    public ComposeScreenActionProvider() {
    }
}
