// Stand-in: TransportContext of Google's datatransport runtime under the obfuscated name K2.i_2 (no
// registry here serves it): which backend an event goes to, with its extras and priority. a() is
// builder(); A3.e_2 is the builder.
package K2;

import com.google.android.datatransport.Priority;

import java.util.Arrays;
import java.util.Objects;

public final class i_2 {

    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    public i_2(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** getBackendName() */
    public String getBackendName() {
        return backendName;
    }

    /** getPriority() */
    public Priority getPriority() {
        return priority;
    }

    /** builder(), at the default priority */
    public static A3.e_2 a() {
        A3.e_2 builder = new A3.e_2();
        builder.J = Priority.DEFAULT;
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof i_2)) {
            return false;
        }
        i_2 that = (i_2) other;
        return backendName.equals(that.backendName) && Arrays.equals(extras, that.extras)
                && priority == that.priority;
    }

    @Override
    public int hashCode() {
        return (backendName.hashCode() * 31 + Arrays.hashCode(extras)) * 31 + Objects.hashCode(priority);
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ", "
                + (extras == null ? "" : android.util.Base64.encodeToString(extras, android.util.Base64.NO_WRAP)) + ")";
    }
}
