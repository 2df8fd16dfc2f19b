// Stand-in: the sign-out callbacks that Play services' API manager gives a connected client
// (com.google.android.gms.common.api.internal), which the first commit reaches under another
// name: target is the connection (g3.m_2) whose client gets disconnected once it is signed out.
package g3;

public final class SignOutCallbacks {
    public final m_2 target;

    public SignOutCallbacks(m_2 target) {
        this.target = target;
    }
}
