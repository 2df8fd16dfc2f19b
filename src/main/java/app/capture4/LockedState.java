/*
 * AssetLoader subtype holding a list of bands; equality, hash and text all come from that list, so
 * two states with equal band lists are equal.
 */
package app.capture4;

import java.util.ArrayList;

import assets.AssetLoader;

public final class LockedState extends AssetLoader {
    /**
     * This list is mutable: changing it changes this state's equality and hash.
     */
    public final ArrayList bands;

    public LockedState(ArrayList bands) {
        super();
        this.bands = bands;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }

        if (!(any instanceof LockedState)) {
            return false;
        }

        LockedState locked = (LockedState) any;
        return bands.equals(locked.bands);
    }

    @Override
    public final int hashCode() {
        return bands.hashCode();
    }

    @Override
    public final String toString() {
        return "Locked(bands=" + bands + ")";
    }
}
