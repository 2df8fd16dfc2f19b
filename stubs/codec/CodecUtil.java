// Stand-in: MediaCodecUtil of media3 (an AAR no registry here puts on a class path) under the
// invented package codec: the platform's decoders for a MIME type, read from MediaCodecList.
package codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import format.TrackFormat;

import java.util.ArrayList;
import java.util.List;

public final class CodecUtil {

    private CodecUtil() {
    }

    /** The decoders for mimeType that support secure (and tunneled) playback when asked for. */
    public static List<CodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling)
            throws DecoderQueryException {
        List<CodecInfo> decoders = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    if (secure && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                        continue;
                    }
                    if (tunneling && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) {
                        continue;
                    }
                    decoders.add(new CodecInfo(info.getName(), type, capabilities));
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return decoders;
    }

    /** The MIME type whose decoders can also play format (Dolby Vision falls back to HEVC or AVC), or null. */
    public static String getAlternativeMimeType(TrackFormat format) {
        if ("video/dolby-vision".equals(format.sampleMimeType)) {
            return "video/hevc";
        }
        return null;
    }
}
