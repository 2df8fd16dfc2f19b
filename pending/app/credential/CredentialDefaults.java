package app.credential;

public interface CredentialDefaults {

    /**
     * Implementers inherit this shared EMPTY instance, not a fresh value.
     */
    public static final ComposableRect defaultValue = ComposableRect.EMPTY;
}
