// Stand-in: the measurement client of Play services' measurement SDK under the obfuscated name
// A3_2, as FirebaseAnalytics.a (no registry here serves Play services). a(call) is how the first
// commit hands it a call (j3_2); it is the same client that the first commit also names
// MeasurementClient, whose work this class inherits.
package com.google.android.gms.internal.measurement;

public final class A3_2 extends MeasurementClient {

    public A3_2() {
    }

    /** Runs call on the client's worker thread (execute). */
    public void a(Runnable call) {
        execute(call);
    }
}
