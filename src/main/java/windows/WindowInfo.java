package windows;

import java.util.Set;

/**
 * The capture-relevant flags of the window a view is shown in.
 */
public final class WindowInfo {
    public final Set flags;

    public WindowInfo(Set flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof WindowInfo && this.flags.equals(((WindowInfo) other).flags));
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }

    @Override
    public final String toString() {
        return "WindowInfo(flags=" + this.flags + ")";
    }
}
