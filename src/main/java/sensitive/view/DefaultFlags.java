/*
 * Exposes a constant DEFAULT_VALUE of zero, assigned in a static initializer.
 */
package sensitive.view;

public abstract class DefaultFlags extends FlagHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
