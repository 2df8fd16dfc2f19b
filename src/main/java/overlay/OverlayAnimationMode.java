package overlay;

/**
 * How the keyboard overlay follows the keyboard.
 */
public enum OverlayAnimationMode {
    ANIMATED
}
