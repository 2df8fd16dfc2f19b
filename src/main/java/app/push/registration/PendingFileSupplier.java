/*
 * Lazily supplies one of two files under the configured storage prefix, chosen by the action code:
 * the pending subscription record or the pending unregister intent. Both files sit in the same
 * push/<storageKey> directory.
 */
package app.push.registration;

import java.io.File;

import app.analytics.AnalyticsConfig;
import kotlin.jvm.functions.Function0;

public final class PendingFileSupplier implements Function0 {

    public final int action;
    public final PushRegistration this$0;

    public PendingFileSupplier(PushRegistration pushRegistration, int action) {
        this.action = action;
        this.this$0 = pushRegistration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Action 0 yields push_subscription.pending, and any other action yields
        // push_subscription.unregister.pending.
        switch (this.action) {
            case 0: {
                AnalyticsConfig config = this.this$0.config;
                String prefix = config.storagePrefix;
                // Without a storage prefix there is no place to persist, so the supplier returns
                // null instead of a File, and callers must check for null.
                return prefix == null ? null : new File(new File(new File(prefix, "push"), config.storageKey), "push_subscription.pending");
            }
            default: {
                AnalyticsConfig config = this.this$0.config;
                String prefix = config.storagePrefix;
                return prefix == null ? null : new File(new File(new File(prefix, "push"), config.storageKey), "push_subscription.unregister.pending");
            }
        }
    }
}
