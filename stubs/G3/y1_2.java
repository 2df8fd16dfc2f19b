// Stand-in: the upload settings of the upload controller (T1_2) in Play services' measurement SDK
// under the obfuscated name y1_2 (no registry here serves Play services), kept in the app's
// SharedPreferences. O is when the controller first came up (ms, 0 until then); the first commit
// seeds it.
package G3;

import android.content.Context;

public final class y1_2 extends ScionComponent {

    /** when the controller first came up, ms; 0 until then */
    public final G0.o0_2 O;

    public y1_2(T1_2 controller) {
        super(controller);
        this.O = new G0.o0_2(x.x.getSharedPreferences("com.google.android.gms.measurement.upload",
                Context.MODE_PRIVATE), "first_initialized_millis", 0L);
    }
}
