package app.capture3;

import compose.semantics.ComposeProbe;

import kotlin.Lazy;

public abstract class SemanticsFieldRef {
    /**
     * Reflection handle that is resolved lazily on the first getValue call.
     */
    public static final Lazy viewFieldLookup$delegate = s8.a_2.N(ComposeProbe.DECLARED_METHOD);
}
