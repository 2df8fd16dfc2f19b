package app.store;

import kotlin.Lazy;

/**
 * A store's update channel and the resource it reads from, opened lazily. When the store
 * completes, a failure is sent on the channel and the resource, if it was opened, is closed.
 */
public final class ChannelHolder {

    /** Where the store's state updates go. */
    public interface Sink {
        void send(Object update);
    }

    public final Sink channel;
    public final Lazy resource;

    public ChannelHolder(Sink channel, Lazy resource) {
        this.channel = channel;
        this.resource = resource;
    }
}
