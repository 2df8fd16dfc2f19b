package app.session;

/**
 * A resolved screen name, its manual and fragment flags, and the plan effect that came with the
 * resolution.
 */
public final class ResolvedName {

    public final String name;
    public final boolean isManual;

    public final boolean isFragment;
    public final SessionMappers resolutionEffect;

    public ResolvedName(String name, boolean isManual, boolean isFragment, SessionMappers resolutionEffect) {
        this.name = name;
        this.isManual = isManual;
        this.isFragment = isFragment;
        this.resolutionEffect = resolutionEffect;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedName)) {
            return false;
        }
        ResolvedName resolvedName = (ResolvedName) obj;
        // All four fields take part in equality. name and resolutionEffect are compared
        // null-tolerantly here.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.name, resolvedName.name) && this.isManual == resolvedName.isManual && this.isFragment == resolvedName.isFragment && kotlin.jvm.internal.Intrinsics.areEqual(this.resolutionEffect, resolvedName.resolutionEffect);
    }

    public final int hashCode() {
        // hashCode dereferences name and resolutionEffect directly, so both must be non-null even
        // though equals would accept null.
        return this.resolutionEffect.hashCode() + support.LazyFactory.hashBoolean(support.LazyFactory.hashBoolean(this.name.hashCode() * 31, this.isManual), this.isFragment);
    }

    public final String toString() {
        return "ResolvedName(name=" + this.name + ", isManual=" + this.isManual + ", isFragment=" + this.isFragment + ", resolutionEffect=" + this.resolutionEffect + ')';
    }
}
