package netsetup;

/**
 * Where the backend's API client is kept once made (client, null until then) and what makes it
 * (provider, the holder of the shared okhttp client). app.session.DelegateSupplier kind 0 reads it.
 */
public final class ClientSlot {
    public Object client;
    public final Object provider;

    public ClientSlot(Object client, Object provider) {
        this.client = client;
        this.provider = provider;
    }
}
