// Stand-in: the Firebase Crashlytics Flutter plugin (no registry here serves Flutter plugins) under
// the invented name handlers.CollectionHandler, as far as its collection switch goes: whether
// collection is enabled for an app (what was set on Crashlytics, else enabled, the SDK's default),
// and a failed call answered on its Pigeon reply.
package handlers;

import app.firebase.AppInstance;
import channel.ResultHandler;
import crashhub.CrashHub;
import kotlin.ResultKt;

public final class CollectionHandler {

    /** isCrashlyticsCollectionEnabled(app) */
    public static Boolean readCollectionEnabled(AppInstance app) {
        Boolean enabled = CrashHub.getInstance().collectionEnabled;
        return enabled != null ? enabled : Boolean.TRUE;
    }

    /** answers the call with Result.failure(error) */
    public static void reportError(ResultHandler callback, Exception error) {
        callback.invoke(k7.f.boxImpl(ResultKt.createFailure(error)));
    }
}
