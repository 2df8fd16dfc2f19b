package app.capture4;

/**
 * How the pixels of a frame are read: PixelCopy from the window, the experimental surface-control
 * path, or drawing the view tree onto a canvas.
 */
public enum CopyMode {
    PIXEL_COPY,
    SURFACE_CONTROL_EXPERIMENTAL,
    LEGACY_DRAW
}
