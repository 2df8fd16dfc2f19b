/*
 * Writes the body of an AVC decoder configuration ("avcC") box from a profile, a level and lists
 * of SPS and PPS payloads.
 */
package app.session;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import mp4.BoxHeader;

public final class AvcConfigBox extends Box {
    public final int levelIndication;
    public final int profileIndication;
    public final List<ByteBuffer> ppsList;
    public List<ByteBuffer> spsList = new ArrayList();

    public AvcConfigBox(int profileIndication, int levelIndication, ArrayList spsList, ArrayList ppsList) {
        super(new BoxHeader("avcC"));
        new ArrayList();
        this.profileIndication = profileIndication;
        this.levelIndication = levelIndication;
        this.spsList = spsList;
        this.ppsList = ppsList;
    }

    @Override // app.session.Box
    public final void writeBody(ByteBuffer buffer) {
        buffer.put((byte) 1);
        buffer.put((byte) this.profileIndication);
        buffer.put((byte) 0);
        buffer.put((byte) this.levelIndication);
        // 0xFF keeps the reserved bits set and sets the NAL length field size to four bytes.
        buffer.put((byte) -1);
        List<ByteBuffer> list = this.spsList;
        // The upper three bits are set and the low five carry the count, so one SPS gives 0xE1.
        buffer.put((byte) (list.size() | 224));
        for (ByteBuffer byteBuffer : list) {
            // The length counts the header byte written before the payload, e.g. 10 remaining
            // bytes give 11.
            buffer.putShort((short) (byteBuffer.remaining() + 1));
            buffer.put((byte) 103);
            AppLifecycleEvent.copyRemaining(buffer, byteBuffer);
        }
        List<ByteBuffer> list2 = this.ppsList;
        // The PPS count takes the whole byte.
        buffer.put((byte) list2.size());
        for (ByteBuffer byteBuffer2 : list2) {
            buffer.putShort((short) (byteBuffer2.remaining() + 1));
            buffer.put((byte) 104);
            AppLifecycleEvent.copyRemaining(buffer, byteBuffer2);
        }
    }
}
