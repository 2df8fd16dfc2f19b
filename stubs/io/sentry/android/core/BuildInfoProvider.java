// Stand-in for Sentry's Android integration's BuildInfoProvider, what the integration reads of the
// device build. The first commit only hands it along (to FirstDrawDoneListener.b), so this holds
// nothing.
package io.sentry.android.core;

public final class BuildInfoProvider {

    public BuildInfoProvider() {
    }
}
