package app.session;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Registered once per instrumenter on the Application: on a configuration change it reads the
 * display rotation again.
 */
public final class ConfigChangeListener implements ComponentCallbacks {
    public final ActivityInstrumenter instrumenter;
    public final Application application;

    public ConfigChangeListener(ActivityInstrumenter instrumenter, Application application) {
        this.instrumenter = instrumenter;
        this.application = application;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        this.instrumenter.readDisplayRotation(this.application);
    }

    @Override
    public final void onLowMemory() {
    }
}
