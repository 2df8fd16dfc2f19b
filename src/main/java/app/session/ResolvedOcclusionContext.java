/*
 * Immutable value tying a context id to the current and previous screen names, an optional
 * OcclusionSpec and a list of aliases, with equals, hashCode and toString over all five fields.
 */
package app.session;

import java.util.List;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ResolvedOcclusionContext {
    public final long contextId;
    public final String currentScreenName;
    public final String previousScreenName;
    public final OcclusionSpec descriptor;
    public final List aliases;

    /**
     * Values are stored as given, with no checks and no copy of aliases.
     */
    public ResolvedOcclusionContext(long contextId, String currentScreenName, String previousScreenName, OcclusionSpec descriptor, List aliases) {
        this.contextId = contextId;
        this.currentScreenName = currentScreenName;
        this.previousScreenName = previousScreenName;
        this.descriptor = descriptor;
        this.aliases = aliases;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedOcclusionContext)) {
            return false;
        }
        ResolvedOcclusionContext resolvedOcclusionContext = (ResolvedOcclusionContext) obj;
        // All five fields must match; the names, descriptor and aliases compare null-safely
        // through Intrinsics.areEqual.
        return this.contextId == resolvedOcclusionContext.contextId && Intrinsics.areEqual(this.currentScreenName, resolvedOcclusionContext.currentScreenName) && Intrinsics.areEqual(this.previousScreenName, resolvedOcclusionContext.previousScreenName) && Intrinsics.areEqual(this.descriptor, resolvedOcclusionContext.descriptor) && Intrinsics.areEqual(this.aliases, resolvedOcclusionContext.aliases);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Fields are combined in declaration order with a factor of 31 between steps, over the
        // same fields equals compares, so equal contexts hash alike.
        int hashCode = HashBuilder.mixString(Long.hashCode(this.contextId) * 31, 31, this.currentScreenName);
        String str = this.previousScreenName;
        // A null previousScreenName contributes 0.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        OcclusionSpec occlusionDescriptor = this.descriptor;
        // A null descriptor also contributes 0, but aliases is hashed directly and must be
        // non-null.
        return this.aliases.hashCode() + ((hashCode2 + (occlusionDescriptor != null ? occlusionDescriptor.hashCode() : 0)) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        // Fields print in declaration order, and StringBuilder.append prints null values as null.
        StringBuilder sb = new StringBuilder("ResolvedOcclusionContext(contextId=");
        sb.append(this.contextId);
        sb.append(", currentScreenName=");
        sb.append(this.currentScreenName);
        sb.append(", previousScreenName=");
        sb.append(this.previousScreenName);
        sb.append(", descriptor=");
        sb.append(this.descriptor);
        sb.append(", aliases=");
        return HashBuilder.appendListChar(sb, this.aliases, ')');
    }
}
