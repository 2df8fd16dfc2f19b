// Stand-in: the event listener that Firebase's analytics connector registers with the measurement
// SDK (AnalyticsConnectorImpl's listener) under the invented name v4.MeasurementListener. Kind 0
// belongs to the first commit's MediaController kind 10 (the connector's handle, whose player is
// the receiver) and hands each logged event to that receiver as message 2 with its name and
// params.
package v4;

import android.os.Bundle;

import app.audio.MediaController;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementListener implements AppMeasurementSdk.OnEventListener {
    public final int kind;
    public final MediaController receiver;

    public MeasurementListener(int kind, MediaController receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putLong("timestampInMillis", timestampMillis);
        extras.putBundle("params", params);
        ((MediaController) receiver.player).onMessage(2, extras);
    }
}
