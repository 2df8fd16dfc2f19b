package app.session;

/** The SDK's services wired from a ServiceModule's parts (DelegateSupplier kind 1). */
public final class ServiceGraph {
    public final Object context;
    public final Object settings;
    public final Object primaryStore;
    public final Object secondaryStore;
    public final Object scheduler;

    public ServiceGraph(Object context, Object settings, Object primaryStore, Object secondaryStore, Object scheduler) {
        this.context = context;
        this.settings = settings;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.scheduler = scheduler;
    }
}
