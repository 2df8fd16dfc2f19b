// Stand-in: the BrimeLio SDK's queue wrapper (an outside SDK the first commit bundles, no registry
// here serves it) under the invented name app.messaging.MessageWrapper: holds the queue it wraps.
package app.messaging;

public final class MessageWrapper {

    public final MessageStore store;

    public MessageWrapper(MessageStore store) {
        this.store = store;
    }
}
