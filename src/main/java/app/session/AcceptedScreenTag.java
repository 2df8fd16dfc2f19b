/*
 * Immutable value describing an accepted screen tag, with equality, hashing and text built from
 * all seven fields. Two tags are equal only when every field matches, and among the reference
 * fields only tagger may be null.
 */
package app.session;

public final class AcceptedScreenTag {
    public final String name;
    public final long contextId;
    public final int activityId;
    public final long epoch;
    public final boolean isManual;
    public final boolean isFragment;
    public final String tagger;

    /**
     * The parameter order (activityId, contextId, epoch, name, tagger, isManual, isFragment)
     * differs from the field order, so callers must match it by position.
     */
    public AcceptedScreenTag(int activityId, long contextId, long epoch, String name, String tagger, boolean isManual, boolean isFragment) {
        // Only name goes through this check. tagger may be null, and both hashCode and equals
        // accept a null tagger.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.contextId = contextId;
        this.activityId = activityId;
        this.epoch = epoch;
        this.isManual = isManual;
        this.isFragment = isFragment;
        this.tagger = tagger;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AcceptedScreenTag)) {
            return false;
        }
        AcceptedScreenTag tag = (AcceptedScreenTag) other;
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, tag.name)) {
            return false;
        }
        if (this.contextId != tag.contextId) {
            return false;
        }
        if (this.activityId != tag.activityId) {
            return false;
        }
        if (this.epoch != tag.epoch) {
            return false;
        }
        if (this.isManual != tag.isManual) {
            return false;
        }
        if (this.isFragment != tag.isFragment) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.tagger, tag.tagger);
    }

    @Override
    public final int hashCode() {
        // Starts from name's hash times 31, then threads the running value through a helper call
        // for each remaining field in declaration order; a null tagger adds 0 at the end.
        int hash = this.name.hashCode() * 31;
        hash = app.runner.ResultFactory.hashLong(this.contextId, hash);
        hash = files.FileNames.hashInt(this.activityId, hash);
        hash = app.runner.ResultFactory.hashLong(this.epoch, hash);
        hash = support.LazyFactory.hashBoolean(hash, this.isManual);
        hash = support.LazyFactory.hashBoolean(hash, this.isFragment);
        return (this.tagger == null ? 0 : this.tagger.hashCode()) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AcceptedScreenTag(name=");
        sb.append(this.name);
        sb.append(", contextId=");
        sb.append(this.contextId);
        sb.append(", activityId=");
        sb.append(this.activityId);
        sb.append(", epoch=");
        sb.append(this.epoch);
        sb.append(", isManual=");
        sb.append(this.isManual);
        sb.append(", isFragment=");
        sb.append(this.isFragment);
        sb.append(", tagger=");
        // The last field and the closing parenthesis are appended by the helper, which returns the
        // finished string.
        return dispatch.HashBuilder.appendAndClose(sb, this.tagger, ')');
    }
}
