/*
 * Value key for an occlusion made of four strings, with field-by-field equality, a hash over all
 * four and a readable form. Only screenName is null-checked at construction.
 */
package app.session;

/**
 * Key identifying an occlusion by screen, type, source and target.
 */
public final class OcclusionKey2 {

    /**
     * Screen name where the occlusion occurred.
     */
    public final String screenName;

    /**
     * Occlusion type.
     */
    public final String type;

    /**
     * Source identifier.
     */
    public final String source;

    /**
     * Target identifier.
     */
    public final String target;

    /**
     * type, source and target are not checked here, and equals accepts nulls in them through
     * areEqual.
     */
    public OcclusionKey2(String screenName, String type, String source, String target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.screenName = screenName;
        this.type = type;
        this.source = source;
        this.target = target;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OcclusionKey2)) return false;
        OcclusionKey2 key = (OcclusionKey2) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.screenName, key.screenName)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, key.type)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.source, key.source)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.target, key.target);
    }

    @Override
    public final int hashCode() {
        // The hash starts from screenName's hash times 31 and folds in type, then source, through
        // the e_2.d helper with multiplier 31; target's hash is added last, so hashing needs a
        // non-null target.
        int result = io.flutter.view.e_2.d(io.flutter.view.e_2.d(this.screenName.hashCode() * 31, 31, this.type), 31, this.source);
        return this.target.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The printed prefix is OcclusionKey, not the class name OcclusionKey2.
        StringBuilder sb = new StringBuilder("OcclusionKey(screenName=");
        sb.append(this.screenName);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", target=");
        return dispatch.HashBuilder.appendAndClose(sb, this.target, ')');
    }
}
