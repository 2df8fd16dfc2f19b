package app.session;

import mp4.BoxHeader;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * ftyp box body: the major brand, a fixed minor version, then each compatible brand in list order.
 */
public final class FtypBox extends Box {
    public final String majorBrand;
    public final int minorVersion;
    public final List compatibleBrands;

    public FtypBox(String majorBrand, List compatibleBrands) {
        super(new BoxHeader("ftyp"));
        new LinkedList();
        this.majorBrand = majorBrand;
        // The minor version is always 512, whatever the caller passes.
        this.minorVersion = 512;
        this.compatibleBrands = compatibleBrands;
    }

    @Override
    public final void writeBody(ByteBuffer byteBuffer) {
        byteBuffer.put(AppLifecycleEvent.toBytes(this.majorBrand));
        byteBuffer.putInt(this.minorVersion);
        Iterator it = this.compatibleBrands.iterator();
        while (it.hasNext()) {
            byteBuffer.put(AppLifecycleEvent.toBytes((String) it.next()));
        }
    }
}
