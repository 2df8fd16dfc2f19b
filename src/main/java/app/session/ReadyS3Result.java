/*
 * Ready outcome carrying an S3 configuration JSON object, with equality and hashing based on that
 * one object.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ReadyS3Result extends RecordingBase {

    public final JSONObject s3Config;

    public ReadyS3Result(JSONObject s3Config) {
        this.s3Config = s3Config;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyS3Result)) {
            return false;
        }
        final ReadyS3Result other = (ReadyS3Result) obj;
        if (!Intrinsics.areEqual(this.s3Config, other.s3Config)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode dereferences s3Config, so a null config throws here. equals accepts null,
        // because areEqual tolerates it.
        int result = this.s3Config.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // toString prints the type under the short label Ready with the config's JSON text.
        return "Ready(s3=" + s3Config + ")";
    }

}
