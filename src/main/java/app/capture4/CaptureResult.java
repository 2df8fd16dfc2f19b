package app.capture4;

/**
 * Outcome of a pixel copy with retries: Success with the bitmap, or Failure with its code.
 */
public interface CaptureResult {
}
