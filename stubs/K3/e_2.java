// Stand-in: OnFailureListener of Play services' Tasks API under the obfuscated name K3.e_2 (no
// registry here serves Play services). E(e) is onFailure(e); a K3.r_2 calls it when the task fails.
package K3;

public interface e_2 {

    /** onFailure(e) */
    void E(Exception e);
}
