// Stand-in: MediaCodecInfo of media3's MediaCodec support (an AAR no registry here puts on a class
// path) under the invented package codec: one decoder for a MIME type, with the platform's
// capabilities of it.
package codec;

import android.media.MediaCodecInfo;

public final class CodecInfo {

    public final String name;
    public final String mimeType;
    /** the platform capabilities; null when the codec reports none */
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecInfo(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }

    @Override
    public String toString() {
        return name;
    }
}
