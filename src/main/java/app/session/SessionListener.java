/*
 * Callback contract for occlusion, timeout, frame packet, upload, release and flush calls; only
 * upload may throw IOException or JSONException.
 */
package app.session;

import java.io.IOException;

import org.json.JSONException;

public interface SessionListener {

    void onEvent(OcclusionController occlusionUseCase);

    /**
     * @param duration The duration in milliseconds.
     */
    void onTimeout(long duration);

    void configure2(FramePacket framePacket);

    void upload() throws IOException, JSONException;

    void release();

    void flush();

}
