/*
 * Checked exception carrying a message and a required primary error, which getCause always
 * returns.
 */
package app.capture4;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureException extends Exception {
    public final Throwable primaryError;

    public CaptureException(String str, Exception primaryError, Exception secondaryError) {
        super(str);
        // A null primary error is rejected here with an exception.
        Intrinsics.checkNotNullParameter(primaryError, "primaryError");
        this.primaryError = primaryError;
    }

    @Override
    public final Throwable getCause() {
        return this.primaryError;
    }
}
