/*
 * Exposes ComposeRectSnapshot.EMPTY as a shared constant default.
 */
package app.credential;

import app.capture4.ComposeRectSnapshot;

public interface CredentialDefaults {

    public static final ComposeRectSnapshot defaultValue = ComposeRectSnapshot.EMPTY;
}
