/*
 * Abstract base over SampleEntryBox that passes null to the parent constructor and defines NONE as
 * 0.
 */
package app.session;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseErrorCodes extends SampleEntryBox {
    public static final int NONE;

    static {
        int ERROR_AUTH_REQUIRED = 14;
        int ERROR_AUTH_NO_VALID_CREDENTIALS = 15;
        NONE = 0;
        Set<Integer> ABUSE_LISTED_ERRORS = new HashSet<>();
        ABUSE_LISTED_ERRORS.add(ERROR_AUTH_REQUIRED);
        ABUSE_LISTED_ERRORS.add(ERROR_AUTH_NO_VALID_CREDENTIALS);
    }

    protected BaseErrorCodes() {
        super(null);
    }
}
