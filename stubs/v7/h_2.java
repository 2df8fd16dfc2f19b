// Stand-in: kotlin.io.FileWalkDirection (a final enum) under the obfuscated name v7.h_2; each
// constant carries the real one.
package v7;

import kotlin.io.FileWalkDirection;

public enum h_2 {
    TOP_DOWN(FileWalkDirection.TOP_DOWN);

    public final FileWalkDirection real;

    h_2(FileWalkDirection real) {
        this.real = real;
    }
}
