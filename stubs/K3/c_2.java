// Stand-in: OnCanceledListener of Play services' Tasks API under the obfuscated name K3.c_2 (no
// registry here serves Play services). j() is onCanceled(); K3.n_2 calls it when a task is
// cancelled.
package K3;

public interface c_2 {

    /** onCanceled() */
    void j();
}
