package producers;

/** Gives a value when asked; app.session.DelegateSupplier kind 7 asks it. */
public interface ValueSource {
    Object produce();
}
