/*
 * Value object for a caught exception's name, reason and call stack, with equality and hash over
 * all three.
 */
package app.session;

import java.util.ArrayList;

import io.flutter.view.e_2;

public final class CaughtException {

    public final ArrayList<String> callStack;

    public final String name;

    public final String reason;

    public CaughtException(String name, String reason, ArrayList<String> callStack) {
        this.name = name;
        this.reason = reason;
        this.callStack = callStack;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CaughtException) {
                CaughtException caughtException = (CaughtException) o;
                // The receiver's name and reason must be non-null. callStack uses ArrayList
                // equality, so the same frames in a different order are unequal.
                return this.name.equals(caughtException.name) && this.reason.equals(caughtException.reason) && this.callStack.equals(caughtException.callStack);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The call stack hash is added to what e_2.d returns when given the name hash times 31,
        // the multiplier 31 and the reason.
        return this.callStack.hashCode() + e_2.d(this.name.hashCode() * 31, 31, this.reason);
    }

    public String toString() {
        return "CaughtException(name=" + this.name + ", reason=" + this.reason + ", callStack=" + this.callStack + ")";
    }
}
