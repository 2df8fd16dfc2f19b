package app.session;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Sealed root of the verification and session state classes. Its subclasses are its only
 * callers and pass null for the constructor marker.
 */
public abstract class CopyContinuation {

    protected CopyContinuation(DefaultConstructorMarker marker) {
    }
}
