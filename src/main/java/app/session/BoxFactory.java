package app.session;

/**
 * Factory that DataReferenceBox builds with its table of child box classes by type.
 */
public final class BoxFactory {
}
