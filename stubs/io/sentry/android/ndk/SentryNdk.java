// Stand-in for Sentry's SentryNdk, the native crash handler of its Android NDK integration. Its
// native libraries are part of a device build that can't be had here, so a, the step that loads
// them, finds nothing to load.
package io.sentry.android.ndk;

public final class SentryNdk {

    private SentryNdk() {
    }

    /** Loads the native crash handler; there is none in this host. */
    public static void a() {
    }
}
