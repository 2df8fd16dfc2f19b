/*
 * Two caller-chosen occlusion switches plus enableOccludeOnWebView, which is always true;
 * instances compare, hash and print by all three fields.
 */
package app.capture4;

import dispatch.HashBuilder;
import support.LazyFactory;

public final class OcclusionPreferences {
    public final boolean occludeAllTextFields;
    /**
     * Fixed at true, so it never separates two instances in equals.
     */
    public final boolean enableOccludeOnWebView = true;
    public final boolean forceFullScreenOcclusion;

    public OcclusionPreferences(boolean occludeAllTextFields, boolean forceFullScreenOcclusion) {
        this.occludeAllTextFields = occludeAllTextFields;
        this.forceFullScreenOcclusion = forceFullScreenOcclusion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OcclusionPreferences)) return false;
        OcclusionPreferences other = (OcclusionPreferences) obj;
        return this.occludeAllTextFields == other.occludeAllTextFields
                && this.enableOccludeOnWebView == other.enableOccludeOnWebView
                && this.forceFullScreenOcclusion == other.forceFullScreenOcclusion;
    }

    @Override
    public final int hashCode() {
        // Starts from the first flag's hash times 31, folds in the fixed web view flag, then adds
        // the full-screen flag's hash, so field order matters to the result.
        int h = LazyFactory.combineHash(Boolean.hashCode(this.occludeAllTextFields) * 31, this.enableOccludeOnWebView);
        return Boolean.hashCode(this.forceFullScreenOcclusion) + h;
    }

    @Override
    public final String toString() {
        return HashBuilder.appendAndClose(new StringBuilder("OcclusionPreferences(occludeAllTextFields=").append(this.occludeAllTextFields)
                .append(", enableOccludeOnWebView=").append(this.enableOccludeOnWebView)
                .append(", forceFullScreenOcclusion="), this.forceFullScreenOcclusion, ')');
    }
}
