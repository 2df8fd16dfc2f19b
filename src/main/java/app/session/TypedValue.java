package app.session;

/**
 * A string value tagged with an integer type code.
 */
public interface TypedValue {
    int getType();

    String getValue();
}
