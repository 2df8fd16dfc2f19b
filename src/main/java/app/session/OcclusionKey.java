package app.session;

/**
 * Identifies an occlusion by screen, type, source and target.
 */
public final class OcclusionKey {
    public final String screenName;
    public final String type;
    public final String source;
    public final String target;

    public OcclusionKey(final String screenName, final String type, final String source, final String target) {
        this.screenName = screenName;
        this.type = type;
        this.source = source;
        this.target = target;
    }

    /**
     * matches ignores screenName. The source must be equal, while an event type or target of "*"
     * matches any value. An event with type "*" and target "screen" matches keys of every type
     * whose target is "screen" and whose source is the same.
     */
    public final boolean matches(final OcclusionEvent entry) {
        return this.source.equals(entry.source)
                && (entry.type.equals("*") || this.type.equals(entry.type))
                && (entry.target.equals("*") || this.target.equals(entry.target));
    }

    @Override
	public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OcclusionKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.screenName, ((OcclusionKey) other).screenName)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, ((OcclusionKey) other).type)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.source, ((OcclusionKey) other).source)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.target, ((OcclusionKey) other).target);
    }

    @Override
	public int hashCode() {
        return this.target.hashCode()
                + io.flutter.view.e_2.d(io.flutter.view.e_2.d(this.screenName.hashCode() * 31, 31, this.type), 31, this.source);
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder("OcclusionKey(screenName=");
        sb.append(this.screenName)
                .append(", type=")
                .append(this.type)
                .append(", source=")
                .append(this.source)
                .append(", target=");
        return dispatch.HashBuilder.appendAndClose(sb, this.target, ')');
    }
}
