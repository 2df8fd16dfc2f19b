// Stand-in: the bind request of Firebase Cloud Messaging's service binder (no registry here serves
// Firebase) as app.uxcam.handlers.PushTokenHolder, the name the first commit calls it by: the
// intent handed to the messaging service, and pending, completed once the service has handled it.
package app.uxcam.handlers;

import android.content.Intent;

import java.util.concurrent.CompletableFuture;

public final class PushTokenHolder {

    public final Intent intent;
    public final CompletableFuture<Object> pending = new CompletableFuture<>();

    public PushTokenHolder(Intent intent) {
        this.intent = intent;
    }
}
