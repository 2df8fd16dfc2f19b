/*
 * Receives an identity token from a provider and moves the rest of the work onto
 * PushRegistration's executor. The AtomicBoolean lets only the first invocation count. That
 * invocation cancels the Timer and submits a RegistrationWorker, which caches the token and then
 * calls the original callback.
 */
package app.push.registration;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TokenReceivedCallback implements Function1 {

    public final AtomicBoolean $invoked;
    public final Timer $timer;
    public final PushRegistration this$0;
    public final String $distinctId;
    public final String $appId;
    public final Function1 $callback;

    public TokenReceivedCallback(AtomicBoolean atomicBoolean, Timer timer, PushRegistration pushRegistration, String distinctId, String appId, Function1 callback) {
        this.$invoked = atomicBoolean;
        this.$timer = timer;
        this.this$0 = pushRegistration;
        this.$distinctId = distinctId;
        this.$appId = appId;
        this.$callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String token = (String) obj;
        // compareAndSet lets exactly one caller through even if two deliveries race, and later
        // calls return Unit with no effect.
        if (this.$invoked.compareAndSet(false, true)) {
            this.$timer.cancel();
            PushRegistration pushRegistration = this.this$0;
            ExecutorService executor = pushRegistration.executor;
            CommonUtils.submitSafely(new RegistrationWorker(token, pushRegistration, this.$distinctId, this.$appId, this.$callback), executor);
        }
        return Unit.INSTANCE;
    }
}
