/*
 * ProtectionOutcome that holds only a WebView id; two instances are equal, and hash alike, exactly
 * when their ids match.
 */
package app.capture4;

import dispatch.HashBuilder;

public final class EmptyState extends ProtectionOutcome {
    public final int webViewId;

    public EmptyState(int webViewId) {
        this.webViewId = webViewId;
    }

    @Override
    public final int getWebViewId() {
        return this.webViewId;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof EmptyState)) {
            return false;
        }
        EmptyState empty = (EmptyState) any;
        return this.webViewId == empty.webViewId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.webViewId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Empty(webViewId=");
        // HashBuilder.appendInt finishes the text from the id and a closing parenthesis.
        return HashBuilder.appendInt(sb, this.webViewId, ')');
    }
}
