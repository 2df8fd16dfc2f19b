package app.session;

/**
 * Abstract base whose constructor passes null up to FixedShortBox.
 */
public abstract class BaseStopPlan extends FixedShortBox {
    protected BaseStopPlan() {
        super(null);
    }
}
