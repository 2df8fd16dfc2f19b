package app.startup;

import android.content.Context;

import app.core.SessionAnalyticsHelper;
import app.factory.ConstantFactory;
import app.holder.Holder;
import app.inject.Provider;
import app.inject.Source;
import app.session.Scheduler;
import app.startup.SessionStore;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * The id picks what get() builds: 0 a device quirk from the app context and a dispatcher, 1 an id
 * service holder, and any other value a session store.
 */
public final class ServiceProvider implements Provider {
    public final int id;
    public final Holder holder;
    public final Source source;

    public ServiceProvider(Holder holder, Source source, int i) {
        this.id = i;
        this.holder = holder;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = this.id;
        Source source = this.source;
        switch (i) {
            case 0:
                Context context = (Context) this.holder.value;
                CoroutineContext blockingDispatcher = (CoroutineContext) source.get();
                Intrinsics.checkNotNullParameter(context, "appContext");
                Intrinsics.checkNotNullParameter(blockingDispatcher, "blockingDispatcher");
                SessionAnalyticsHelper g = new SessionAnalyticsHelper(new ConstantFactory(14));
                P7.c_2 fileHolder = K7.B_2.b(blockingDispatcher);
                return DeviceQuirk.create(Scheduler.DEFAULT, g, fileHolder, new ContextRef(context, 0));
            case 1:
                Context context2 = (Context) this.holder.value;
                IdGenerator idFactory = (IdGenerator) source.get();
                return new IdServiceHolder(context2, idFactory);
            default:
                return new SessionStore((StoreConfig) source.get(), (CoroutineContext) this.holder.value);
        }
    }

    /**
     * This form always selects the session-store branch, so holder must carry the CoroutineContext
     * and source the StoreConfig.
     */
    public ServiceProvider(Source source, Holder holder) {
        this.id = 2;
        this.source = source;
        this.holder = holder;
    }
}
