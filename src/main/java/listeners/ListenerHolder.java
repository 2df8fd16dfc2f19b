package listeners;

/**
 * Holds the callback that a screen video controller reports to; callback is set by the app and may
 * be of the type each reporter expects (an errors.ErrorSink for failures).
 */
public final class ListenerHolder {
    public Object callback;

    public ListenerHolder(Object callback) {
        this.callback = callback;
    }
}
