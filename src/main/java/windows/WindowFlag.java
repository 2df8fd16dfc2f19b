package windows;

/**
 * Window flags that change how a window's content may be captured.
 */
public enum WindowFlag {
    SECURE,
    DIM_BEHIND,
    NOT_FOCUSABLE,
    NOT_TOUCHABLE
}
