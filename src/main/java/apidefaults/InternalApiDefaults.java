package apidefaults;

import app.internal.DefaultInternalApiFacade;

/**
 * The internal API facade the SDK uses until a hybrid framework's plugin installs its own.
 */
public final class InternalApiDefaults {
    public static final DefaultInternalApiFacade facade = new DefaultInternalApiFacade();

    private InternalApiDefaults() {
    }
}
