// Stand-in: the app info that Play services' measurement SDK sends the measurement service with
// each call, under the obfuscated name b2_2 (no registry here serves Play services): package name,
// app version and whether the call is for an upload.
package G3;

public final class b2_2 {

    public final String packageName;
    public final String appVersion;
    public final boolean forUpload;

    public b2_2(String packageName, String appVersion, boolean forUpload) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.forUpload = forUpload;
    }
}
