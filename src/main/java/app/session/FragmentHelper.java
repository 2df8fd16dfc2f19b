package app.session;

/**
 * Walks the fragments of an activity for the debug log; its class name gives the log tag that
 * Sdk.checkLogTag derives.
 */
public final class FragmentHelper {
}
