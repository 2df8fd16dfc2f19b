package webview.inject;

/** Where a sensitive view came from: tagged by the app (MANUAL) or detected (AUTO). */
public enum MaskSource {
    MANUAL,
    AUTO
}
