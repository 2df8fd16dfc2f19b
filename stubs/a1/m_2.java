// Stand-in for an outside library's class under the obfuscated name a1.m_2, reached only from the
// first commit's DispatchRunnable (kind 20), which runs its one step c() when posted. The single
// call does not tell which library class it is; this is that step's shape.
package a1;

public interface m_2 {
    /** the step the posted runnable runs */
    void c();
}
