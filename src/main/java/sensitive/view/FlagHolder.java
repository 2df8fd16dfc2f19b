package sensitive.view;

/**
 * Base of the holders of flag constants in this package.
 */
public abstract class FlagHolder {
}
