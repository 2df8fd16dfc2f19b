/*
 * Ready outcome carrying a URL and whether it was refreshed. Two instances are equal only when
 * both fields match.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ReadyWithUrl extends ScreenEventBase {

    public final String url;
    public final boolean refreshed;

    public ReadyWithUrl(String url, boolean refreshed) {
        super();
        // url is required non-null, which lets hashCode call url.hashCode without a check.
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.refreshed = refreshed;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyWithUrl)) {
            return false;
        }
        final ReadyWithUrl other = (ReadyWithUrl) obj;
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        if (this.refreshed != other.refreshed) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.url.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false. With a url hash of h,
        // refreshed=true yields 31*h + 1231, and false yields 31*h + 1237.
        return 31 * result + Boolean.hashCode(this.refreshed);
    }

    @Override
    public String toString() {
        // The helper appends the refreshed flag and the closing parenthesis to the builder.
        return dispatch.HashBuilder.appendAndClose(new StringBuilder("Ready(url=").append(this.url).append(", refreshed="), this.refreshed, ')');
    }

}
