/*
 * Holds two integer signatures as a value: equals compares both fields, and the hash and text form
 * also mix in two movement flags that are fixed at true.
 */
package app.capture4;

import files.FileNames;
import support.LazyFactory;

public final class ComposeMovement {
    public int verticalSignature;
    public int horizontalSignature;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ComposeMovement) {
            ComposeMovement movement = (ComposeMovement) obj;
            return this.verticalSignature == movement.verticalSignature && this.horizontalSignature == movement.horizontalSignature;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is built in steps: the vertical hash times 31 is mixed with the horizontal
        // value, then combined with a constant true, and Boolean.hashCode(true) is added, so equal
        // signatures always give equal hashes.
        int verticalHash = Integer.hashCode(this.verticalSignature) * 31;
        int horizontalHash = FileNames.mix(this.horizontalSignature, verticalHash);
        int movementHash = LazyFactory.combineHash(horizontalHash, true);
        return Boolean.hashCode(true) + movementHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ComposeMovement(verticalSignature=").append(this.verticalSignature).append(", horizontalSignature=");
        return io.flutter.view.TextAppending.appendAndFinish(this.horizontalSignature, ", everMovedVertically=true, everMovedHorizontally=true)", builder);
    }
}
