package app.timers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

import app.logging.SessionUploader;
import app.probe.ProbeInstaller;

/**
 * Samples the device's last known GPS location for the recording (kind 1), once per run of its
 * timer, and adds it to the service handler's samples as [time ms, latitude, longitude]. Without
 * the location permission or a known location nothing is added.
 */
public final class GpsDataRecorder extends TimerTask {
    public final int kind;
    public final SessionUploader handler;

    public GpsDataRecorder(int kind, SessionUploader handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        Context context = ProbeInstaller.appContext;
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager != null ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (location != null) {
                handler.gpsSamples.add(new double[]{location.getTime(), location.getLatitude(), location.getLongitude()});
            }
        } catch (SecurityException ignored) {
            // The permission was revoked while sampling.
        }
    }
}
