// Stand-in: OnCompleteListener of Play services' Tasks API under the obfuscated name K3.d_2 (no
// registry here serves Play services). j(task) is onComplete(task); a K3.r_2 calls it once the task
// has completed, whatever the outcome.
package K3;

public interface d_2 {

    /** onComplete(task) */
    void j(i_2 task);
}
