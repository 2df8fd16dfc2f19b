// Stand-in: RtspMessageUtil.RtspAuthUserInfo of media3's RTSP support (an AAR no registry here puts
// on a class path) under the invented package auth: the user name and password of an RTSP uri.
package auth;

public final class Credentials {

    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
