package app.session;

import org.json.JSONObject;

/**
 * How session files are uploaded: the S3 config that the upload posts to, and what mobile data may
 * carry (only data files, or everything up to a limit). mobileDataAllowed and pendingSessionLimit
 * are kept as given; nothing reads them yet.
 */
public final class UploadSettings {
    public final JSONObject s3Config;
    public final int mobileDataLimit;
    public final boolean mobileDataLimitEnabled;
    public final boolean mobileDataAllowed;
    public final int pendingSessionLimit;
    public final boolean textOnlyOnMobile;

    public UploadSettings(JSONObject s3Config, int mobileDataLimit, boolean mobileDataLimitEnabled,
            boolean mobileDataAllowed, int pendingSessionLimit, boolean textOnlyOnMobile) {
        this.s3Config = s3Config;
        this.mobileDataLimit = mobileDataLimit;
        this.mobileDataLimitEnabled = mobileDataLimitEnabled;
        this.mobileDataAllowed = mobileDataAllowed;
        this.pendingSessionLimit = pendingSessionLimit;
        this.textOnlyOnMobile = textOnlyOnMobile;
    }
}
