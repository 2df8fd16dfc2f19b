// Stand-in: androidx.media3's CeaUtil under the invented name streams.SeiConsumer: walks the SEI
// messages of a buffer and takes the closed-caption (CEA-608/708) payloads out for the track
// outputs. The track outputs here (e1.H) take no samples, so the payloads are read past and the
// number found is returned.
package streams;

import playback.FrameBuffer;

public final class SeiConsumer {
    private static final int PAYLOAD_TYPE_CC = 4;

    private SeiConsumer() {
    }

    /** Reads every SEI message in the buffer; gives how many were caption payloads. */
    public static int readAllFrom(long presentationTimeUs, FrameBuffer seiBuffer, e1.H[] outputs) {
        int captions = 0;
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readVarSize(seiBuffer);
            int payloadSize = readVarSize(seiBuffer);
            if (payloadSize < 0 || payloadSize > seiBuffer.bytesLeft()) {
                seiBuffer.position = seiBuffer.limit;
                break;
            }
            if (payloadType == PAYLOAD_TYPE_CC) {
                captions++;
            }
            seiBuffer.skipBytes(payloadSize);
        }
        return captions;
    }

    /** Reads the caption data of one user-data payload; gives 1 when there was any. */
    public static int readFrom(long presentationTimeUs, FrameBuffer ccDataBuffer, e1.H[] outputs) {
        boolean any = ccDataBuffer.bytesLeft() > 0;
        ccDataBuffer.position = ccDataBuffer.limit;
        return any ? 1 : 0;
    }

    private static int readVarSize(FrameBuffer buffer) {
        int value = 0;
        int b;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
