/*
 * Base for MP4-style boxes that share a BoxHeader. collectMatching walks a ContainerBox tree along
 * a path of type names. write reserves space for the 8-byte header, has the subclass fill in the
 * body, and then goes back to write the size and type in front of that body.
 */
package app.session;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import mp4.BoxHeader;

public abstract class Box {

    public final BoxHeader header;

    public Box(BoxHeader boxHeader) {
        this.header = boxHeader;
    }

    /**
     * pathParts is used as a stack and is put back on return. A null entry matches any child type.
     * Example: ["moov","trak"] collects every trak child of each moov child.
     */
    public static void collectMatching(Box box, LinkedList pathParts, LinkedList result) {
        if (pathParts.size() <= 0) {
            result.add(box);
            return;
        }
        String currentType = (String) pathParts.remove(0);
        // Boxes that are not containers have no children, so a path that still has parts ends here
        // with no match.
        if (box instanceof ContainerBox) {
            for (Box child : ((ContainerBox) box).children) {
                if (currentType == null || currentType.equals(child.header.type)) {
                    collectMatching(child, pathParts, result);
                }
            }
        }
        // Putting the removed type back lets sibling branches see the full remaining path.
        pathParts.add(0, currentType);
    }

    public void appendDescription(StringBuilder sb) {
        sb.append("'" + header.type + "'");
    }

    public final void write(ByteBuffer byteBuffer) {
        // The duplicate keeps the start position so the header can be written there after the
        // body.
        ByteBuffer duplicate = byteBuffer.duplicate();
        // Reserve room for the 8-byte header, filled in once the body size is known
        ((Buffer) byteBuffer).position(byteBuffer.position() + Math.min(byteBuffer.remaining(), 8));
        writeBody(byteBuffer);
        // Body length is the bytes written after the reserved 8. Example: a 100-byte body gives
        // size 108, written as a 4-byte int followed by the type bytes.
        long jPosition = (byteBuffer.position() - duplicate.position()) - 8;
        BoxHeader boxHeader = this.header;
        boxHeader.size = (boxHeader.size > 4294967296L ? 16L : 8L) + jPosition;
        if ((boxHeader.size > 4294967296L ? 16L : 8L) != 8) {
            throw new AssertionError();
        }
        if (boxHeader.size > 4294967296L) {
            duplicate.putInt(1);
        } else {
            duplicate.putInt((int) boxHeader.size);
        }
        duplicate.put(AppLifecycleEvent.toBytes(boxHeader.type));
        if (boxHeader.size > 4294967296L) {
            duplicate.putLong(boxHeader.size);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendDescription(sb);
        return sb.toString();
    }

    public abstract void writeBody(ByteBuffer byteBuffer);
}
