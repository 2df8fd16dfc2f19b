package app.session;

/**
 * The parts the SDK's services are built from: the context, the settings, the two stores and the
 * scheduler. DelegateSupplier kind 1 builds a ServiceGraph from them.
 */
public final class ServiceModule {
    public final Object context;
    public final Object settings;
    public final Object primaryStore;
    public final Object secondaryStore;
    public final Object scheduler;

    public ServiceModule(Object context, Object settings, Object primaryStore, Object secondaryStore, Object scheduler) {
        this.context = context;
        this.settings = settings;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.scheduler = scheduler;
    }
}
