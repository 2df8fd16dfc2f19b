package results;

import app.capture4.WebViewFrameLockOutcome;

/**
 * Takes each frame's WebView frame-lock outcome and answers whether the capture should wait for a
 * later frame.
 */
public interface ResultSink {
    boolean accept(WebViewFrameLockOutcome outcome);
}
