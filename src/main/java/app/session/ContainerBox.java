package app.session;

import mp4.BoxHeader;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A box whose children are described and written in list order.
 */
public class ContainerBox extends Box {
    public final LinkedList<Box> children = new LinkedList<>();

    public ContainerBox(BoxHeader header) {
        super(header);
    }

    public final void appendChildren(StringBuilder sb) {
        StringBuilder childText = new StringBuilder();
        Iterator<Box> it = this.children.iterator();
        while (it.hasNext()) {
            Box next = it.next();
            next.appendDescription(childText);
            if (it.hasNext()) {
                childText.append(",\n");
            }
        }
        // Indent every child line by two spaces.
        sb.append(childText.toString().replaceAll("([^\n]*)\n", "  $1\n"));
    }

    @Override
    public void appendDescription(StringBuilder sb) {
        super.appendDescription(sb);
        sb.append(": {\n");
        appendChildren(sb);
        sb.append("\n}");
    }

    @Override
    public void writeBody(ByteBuffer byteBuffer) {
        // Bytes are written in the children list's order, so reordering the list changes the
        // output.
        Iterator<Box> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().write(byteBuffer);
        }
    }
}
