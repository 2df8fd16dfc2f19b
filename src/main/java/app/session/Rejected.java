/*
 * Fieldless event in which every instance equals every other, with a fixed hash and fixed text.
 */
package app.session;

public final class Rejected extends AbstractEvent {

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rejected)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant hash matches equals treating all instances as equal.
        return 531086804;
    }

    public String toString() {
        return "Rejected(reason=Cannot restart session being stopped)";
    }
}
