/*
 * Immutable screen record with a name, user-tag and fragment flags, an integer tag type and a
 * tagger. The primary constructor checks name, screenTagType and tagger; the masked constructor
 * fills in defaults and fixes the type at 1.
 */
package app.session;

public final class ScreenTag {
    public final String name;
    public final boolean isUserTagged;
    public final int screenTagType;
    public final boolean isFragment;
    public final String tagger;

    public ScreenTag(String name, boolean isUserTagged, int screenTagType, boolean isFragment, String tagger) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        io.flutter.view.e_2.q(screenTagType, "screenTagType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tagger, "tagger");
        this.name = name;
        this.isUserTagged = isUserTagged;
        this.screenTagType = screenTagType;
        this.isFragment = isFragment;
        this.tagger = tagger;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScreenTag) {
                ScreenTag screenTag = (ScreenTag) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, screenTag.name) && this.isUserTagged == screenTag.isUserTagged && this.screenTagType == screenTag.screenTagType && this.isFragment == screenTag.isFragment && kotlin.jvm.internal.Intrinsics.areEqual(this.tagger, screenTag.tagger)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.name.hashCode() * 31;
        result = support.LazyFactory.hashBoolean(result, this.isUserTagged);
        // The type's hash is added before multiplying by 31, then isFragment is folded in and
        // tagger's hash added last, covering the same five fields that equals compares.
        result = support.LazyFactory.hashBoolean((Integer.hashCode(this.screenTagType) + result) * 31, this.isFragment);
        return this.tagger.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Screen(name=");
        sb.append(this.name);
        sb.append(", isUserTagged=");
        sb.append(this.isUserTagged);
        sb.append(", screenTagType=");
        int i = this.screenTagType;
        // Types 1 to 5 print as ACTIVITY_MANUAL, ACTIVITY_AUTO, FRAGMENT_MANUAL, FRAGMENT_AUTO and
        // MANUAL; for example 3 gives FRAGMENT_MANUAL, and any other value prints null.
        sb.append(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? "null" : "MANUAL" : "FRAGMENT_AUTO" : "FRAGMENT_MANUAL" : "ACTIVITY_AUTO" : "ACTIVITY_MANUAL");
        sb.append(", isFragment=");
        sb.append(this.isFragment);
        sb.append(", tagger=");
        return dispatch.HashBuilder.appendAndClose(sb, this.tagger, ')');
    }

    public ScreenTag(String name, boolean isUserTagged, boolean isFragment, String tagger, int mask) {
        // Bit 2 of mask forces isUserTagged false, bit 8 forces isFragment false and bit 16
        // replaces tagger with an empty string; for mask 18, isUserTagged and tagger are replaced
        // while isFragment is kept. The type is always 1.
        this(name, (mask & 2) != 0 ? false : isUserTagged, 1, (mask & 8) != 0 ? false : isFragment, (mask & 16) != 0 ? "" : tagger);
    }
}
