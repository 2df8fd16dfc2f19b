/*
 * Wraps a JSON string as a ViewTree subtype whose equality, hash and text form all come from that
 * string alone.
 */
package app.pagelayout;

import app.session.SessionCodes;
import kotlin.jvm.internal.Intrinsics;
import views.ViewTree;

public final class Payload extends ViewTree {
    public final String json;

    public Payload(String json) {
        this.json = json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Payload)) {
            return false;
        }
        // Intrinsics.areEqual compares the strings by content and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.json, ((Payload) obj).json)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Payload(json=");
        return SessionCodes.appendStringChar(sb, this.json, ')');
    }
}
