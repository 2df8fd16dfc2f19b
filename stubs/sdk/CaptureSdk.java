// Stand-in: FirebaseCrashlytics (the SDK's entry point) under the invented name sdk.CaptureSdk:
// one instance per process with its core controller.
package sdk;

import crash.CaptureController;

public final class CaptureSdk {
    private static final CaptureSdk INSTANCE = new CaptureSdk();

    public final CaptureController controller = new CaptureController();

    private CaptureSdk() {
    }

    public static CaptureSdk getInstance() {
        return INSTANCE;
    }
}
