package app.session;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Sealed root of the session function classes. Its subclasses are its only callers and pass null
 * for the constructor marker.
 */
public abstract class SessionFunctionRoot {

    protected SessionFunctionRoot(DefaultConstructorMarker marker) {
    }
}
