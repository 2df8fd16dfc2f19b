// Stand-in: OnSuccessListener of Play services' Tasks API under the obfuscated name K3.f (no
// registry here serves Play services). g(result) is onSuccess(result); a K3.r_2 calls it when the
// task succeeds.
package K3;

public interface f {

    /** onSuccess(result) */
    void g(Object result);
}
