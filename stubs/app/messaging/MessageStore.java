// Stand-in: the BrimeLio SDK's event queue (an outside SDK the first commit bundles, no registry
// here serves it) under the invented name app.messaging.MessageStore; only wrapped by
// MessageWrapper.
package app.messaging;

public class MessageStore {
}
