/*
 * Receives the three possible outcomes of a platform channel call (a reply, not implemented, or an
 * error) and routes them by kind. Kind 0 forwards a String or null reply to a Function1 and turns
 * every other outcome into an error report through PluginResults. Any other kind treats the target
 * as a CountDownLatch and counts it down on every outcome, so a thread waiting on the latch is
 * released whatever the call returned.
 */
package app.capture;

import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import app.path.PluginResults;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyCallback implements P6.r_2 {
    public final int kind;
    public final Object target;

    public ReplyCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // P6.r_2
    public final void a(Object reply) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Function1 function = (Function1) target;
                // Null is passed through as a valid reply. Any non-String value is reported as an
                // error instead of being cast.
                if (reply == null || (reply instanceof String)) {
                    function.invoke((String) reply);
                    return;
                }
                LinkedHashSet instances = BandIndex.instances;
                PluginResults.reportError("pushIdentityProvider returned a non-String reply", function);
                return;
            }
            default: {
                ((CountDownLatch) target).countDown();
                return;
            }
        }
    }

    @Override // P6.r_2
    public final void b() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                LinkedHashSet instances = BandIndex.instances;
                PluginResults.reportError("pushIdentityProvider not implemented on the Dart side", (Function1) target);
                return;
            }
            default: {
                ((CountDownLatch) target).countDown();
                return;
            }
        }
    }

    @Override // P6.r_2
    public final void c(String code, String message, Object details) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(code, "errorCode");
                LinkedHashSet instances = BandIndex.instances;
                Function1 function = (Function1) target;
                // A null message becomes an empty string, so the report always reads
                // "pushIdentityProvider threw: " followed by the code, a space and the message.
                PluginResults.reportError(new StringBuilder("pushIdentityProvider threw: ").append(code).append(' ').append(message == null ? "" : message).toString(), function);
                return;
            }
            default: {
                ((CountDownLatch) target).countDown();
                return;
            }
        }
    }
}
