// Stand-in: the set-user-property call of Play services' measurement SDK under the obfuscated name
// j3_2 (no registry here serves Play services): built as (client, origin, name, value, flag) and
// handed to the client's a(call), which runs it on its worker; the client keeps the property on the
// device (a null value removes it). The last flag is carried along as the caller gives it.
package com.google.android.gms.internal.measurement;

public final class j3_2 implements Runnable {

    private final MeasurementClient client;
    private final String origin;
    private final String name;
    private final Object value;
    private final boolean flag;

    public j3_2(MeasurementClient client, String origin, String name, Object value, boolean flag) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        client.setUserProperty(origin, name, value);
    }
}
