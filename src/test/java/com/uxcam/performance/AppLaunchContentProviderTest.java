package com.uxcam.performance;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;
import app.session.ProcessVisibilityTracker;
import app.session.Sdk;

/** The SDK's start: the platform creates the manifest's provider as the process starts. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchContentProviderTest {

    @Test
    public void processStartBeginsLaunchTimingAndWatchesVisibility() {
        ProcessVisibilityTracker.instance = null; // a new process has none
        Robolectric.setupContentProvider(AppLaunchContentProvider.class, "com.uxcam.applaunch");
        assertSame(RuntimeEnvironment.getApplication(), ProbeInstaller.appContext);
        assertTrue(Sdk.getUploadTracker().pendingLaunch);
        assertTrue(Sdk.getUploadTracker().isColdStart);
        assertSame(RuntimeEnvironment.getApplication(), ProcessVisibilityTracker.instance.cachedApplication.get());
    }
}
