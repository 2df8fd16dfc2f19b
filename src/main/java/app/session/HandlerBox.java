package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

/**
 * 'hdlr' box: the component type ("mhlr" for media, "dhlr" for data), its subtype ("vide",
 * "soun", "url ", ...), the manufacturer, zero component flags and an empty name.
 */
public final class HandlerBox extends SampleEntryBox {
    public final String componentType;
    public final String componentSubType;

    public HandlerBox(String componentType, String componentSubType) {
        super(new BoxHeader("hdlr"));
        this.componentType = componentType;
        this.componentSubType = componentSubType;
    }

    @Override
    public final void writeBody(ByteBuffer buffer) {
        buffer.putInt(this.flags & 16777215);
        buffer.put(AppLifecycleEvent.toBytes(this.componentType));
        buffer.put(AppLifecycleEvent.toBytes(this.componentSubType));
        buffer.put(AppLifecycleEvent.toBytes("appl"));
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.put((byte) 0);
    }
}
