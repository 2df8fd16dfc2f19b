// Stand-in: MediaCodecUtil.DecoderQueryException of media3 (an AAR no registry here puts on a
// class path) under the invented package codec: the platform's codec list could not be read.
package codec;

public final class DecoderQueryException extends Exception {

    public DecoderQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
