/*
 * Fieldless AssetLoader subtype with one shared UNLOCKED instance; instances compare by identity.
 */
package app.capture4;

import assets.AssetLoader;

public final class UnlockedState extends AssetLoader {
    public static final UnlockedState UNLOCKED = new UnlockedState();

    public UnlockedState() {
        super();
    }
}
