// Stand-in for Sentry's Android integration's ScreenshotUtils, which takes a screenshot of the
// current screen for an event. a is the step run on the main thread: drawing the view into the
// screenshot's canvas.
package io.sentry.android.core.internal.util;

import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class ScreenshotUtils {

    private ScreenshotUtils() {
    }

    /**
     * Draws view into canvas. A failure is logged, and latch is counted down either way, so the
     * thread waiting for the screenshot goes on.
     */
    public static void a(View view, Canvas canvas, ILogger logger, CountDownLatch latch) {
        try {
            view.draw(canvas);
        } catch (Throwable e) {
            logger.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e);
        } finally {
            latch.countDown();
        }
    }
}
