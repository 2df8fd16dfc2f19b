// Stand-in: TransportContext.Builder of Google's datatransport runtime under the obfuscated name
// A3.e_2 (no registry here serves it): D(name) sets the backend name, J is the priority, K the
// extras, and l() builds the K2.i_2. A backend name and a priority are required.
package A3;

import com.google.android.datatransport.Priority;

public final class e_2 {

    private String backendName;
    /** priority */
    public Priority J;
    /** extras */
    public byte[] K;

    public e_2() {
    }

    /** setBackendName(name) */
    public e_2 D(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = name;
        return this;
    }

    /** build() */
    public K2.i_2 l() {
        if (backendName == null || J == null) {
            throw new IllegalStateException("Missing required properties:"
                    + (backendName == null ? " backendName" : "") + (J == null ? " priority" : ""));
        }
        return new K2.i_2(backendName, K, J);
    }
}
