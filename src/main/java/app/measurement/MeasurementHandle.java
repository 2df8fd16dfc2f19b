package app.measurement;

import android.adservices.measurement.MeasurementManager;

/**
 * The ads measurement service of a context, for the attribution calls made through it.
 */
public final class MeasurementHandle {
    public final MeasurementManager manager;

    public MeasurementHandle(MeasurementManager manager) {
        this.manager = manager;
    }
}
