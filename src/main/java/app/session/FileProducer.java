package app.session;

/** Gives the file a preferences store is kept in; DelegateSupplier checks its extension. */
public interface FileProducer {
    Object invoke();
}
