// Stand-in: DefaultItemAnimator.ChangeInfo of androidx.recyclerview under the obfuscated name W1.f
// (an AAR no registry here puts on a class path): an item whose old view (a) fades out while its
// new view (b) fades in.
package W1;

public final class f {
    public U_2 a;
    public U_2 b;

    public f(U_2 oldHolder, U_2 newHolder) {
        this.a = oldHolder;
        this.b = newHolder;
    }
}
