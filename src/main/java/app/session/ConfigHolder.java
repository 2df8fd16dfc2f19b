/*
 * Hands out a UXConfig, building and caching a default one on first access when none was assigned.
 */
package app.session;

import com.uxcam.datamodel.UXConfig;

import kotlin.jvm.internal.Intrinsics;

/*
   Lightweight in-memory holder for UXConfig.
*/
public final class ConfigHolder implements ListenerDispatcher {
    public UXConfig config;

    public final UXConfig getConfig() {
        UXConfig c = this.config;
        // Once the field is set, later calls return it instead of building again.
        if (c == null) {
            c = new UXConfig.Builder("").build();
            this.config = c;
        }
        Intrinsics.checkNotNull(c);
        return c;
    }
}
