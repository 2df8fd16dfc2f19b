package app.capture4;

import android.graphics.Bitmap;
import kotlin.coroutines.Continuation;

/**
 * This is a suspending call. It may return the coroutine suspension marker instead of a result.
 */
public interface FrameProcessor {
	Object process(FrameCaptureRequest frameCaptureRequest, Bitmap bitmap, Continuation continuation);
}
