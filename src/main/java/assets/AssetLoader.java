package assets;

/**
 * What the WebView evidence of one frame allows: Locked (the bands may be drawn precisely),
 * Unlocked (nothing to lock), or FailClosed (some WebViews must be protected, with their causes).
 */
public abstract class AssetLoader {
}
