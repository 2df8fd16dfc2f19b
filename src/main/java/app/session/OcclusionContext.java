/*
 * Pairs a weak reference to an activity with a list of view roots as a value type. Its equality,
 * hash and text form cover both fields plus a constant scaling factor of 1.0.
 */
package app.session;

import java.lang.ref.WeakReference;
import java.util.List;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class OcclusionContext {
    public final WeakReference activityRef;
    public final List viewRoots;

    /**
     * Only viewRoots is null-checked, and the weak reference is stored as given.
     */
    public OcclusionContext(WeakReference weakReference, List viewRoots) {
        Intrinsics.checkNotNullParameter(viewRoots, "viewRoots");
        this.activityRef = weakReference;
        this.viewRoots = viewRoots;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OcclusionContext)) {
            return false;
        }
        OcclusionContext occlusionContext = (OcclusionContext) other;
        if (!Intrinsics.areEqual(this.activityRef, occlusionContext.activityRef)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewRoots, occlusionContext.viewRoots)) {
            return false;
        }
        // Both sides of this comparison are the constant 1.0, so it always holds and equality
        // depends only on the reference and the list. WeakReference does not override equals, so
        // two contexts match only when they share the same reference object.
        if (Float.compare(1.0f, 1.0f) == 0) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Float.hashCode(1.0f) + HashBuilder.hashStep(this.activityRef.hashCode() * 31, 31, this.viewRoots);
    }

    public final String toString() {
        return "OcclusionContext(activityRef=" + this.activityRef + ", viewRoots=" + this.viewRoots + ", scalingFactor=1.0)";
    }
}
