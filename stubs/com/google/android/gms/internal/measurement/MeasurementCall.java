// Stand-in: a call of Play services' measurement SDK that takes one string (no registry here serves
// Play services), built as (client, value, kind) and handed to the client's execute(call). The
// first commit builds kind 0 only, with the value that the analytics plugin's setUserId passes: it
// sets the user id, which the client keeps on the device (null clears it).
package com.google.android.gms.internal.measurement;

public final class MeasurementCall implements Runnable {

    private final MeasurementClient client;
    private final String value;
    private final int kind;

    public MeasurementCall(MeasurementClient client, String value, int kind) {
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown measurement call kind " + kind);
        }
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.setUserId(value);
    }
}
