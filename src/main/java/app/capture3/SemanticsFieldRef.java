/*
 * Holds one shared static value, computed lazily on first access by the
 * ComposeProbe.DECLARED_METHOD initializer.
 */
package app.capture3;

import compose.semantics.ComposeProbe;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SemanticsFieldRef {
    public static final Lazy viewFieldLookup$delegate = LazyKt.lazy(ComposeProbe.DECLARED_METHOD);
}
