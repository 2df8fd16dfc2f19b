/*
 * Frame source contract: nextFrame resumes a Continuation, reset may throw IOException or
 * JSONException, and recycleBitmap takes packets back.
 */
package app.session;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import org.json.JSONException;

public interface FrameSource {

    void reset() throws IOException, JSONException ;

    void recycleBitmap(FramePacket frameData);

    Object nextFrame(Continuation continuation);
}
