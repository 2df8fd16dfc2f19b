package app.session;

import mp4.BoxHeader;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class DataReferenceBox extends ContainerBox {
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
        new BoxFactory();
        // child box types by four-character code; built here but not kept
        HashMap<String, Class<?>> atomParsers = new HashMap<>();

        atomParsers.put("url ", FullSizeBox.class);
        // reading the field forces the alias box class to initialize
        int aliasInit = BaseErrorCodes.NONE;
        atomParsers.put("alis", BaseErrorCodes.class);
        atomParsers.put("cios", BaseErrorCodes.class);
    }


    public DataReferenceBox(final BoxHeader data) {
        super(data);
    }

    /**
     * Writes a zero version/flags word and the current child count before the children. The count
     * reflects children at write time.
     */
    @Override
    public final void writeBody(ByteBuffer dst) {
        dst.putInt(0); // version & flags
        dst.putInt(this.children.size()); // numberOfEntries

        super.writeBody(dst);
    }
}
