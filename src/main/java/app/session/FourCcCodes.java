/*
 * Defines NO_FLAGS as zero; the static block also builds a table pairing the MPEG2, H264 and J2K
 * codec formats with four-character codes.
 */
package app.session;

import java.util.HashMap;

public abstract class FourCcCodes {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        HashMap<CodecFormat, String> fourCcByCodec = new HashMap<>();
        fourCcByCodec.put(CodecFormat.MPEG2, "m2v1");
        fourCcByCodec.put(CodecFormat.H264, "avc1");
        fourCcByCodec.put(CodecFormat.J2K, "mjp2");
    }
}
