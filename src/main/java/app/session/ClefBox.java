/*
 * Container box that only passes its header up to ContainerBox.
 */
package app.session;

import mp4.BoxHeader;

public final class ClefBox extends ContainerBox {
    public ClefBox(BoxHeader header) {
        super(header);
    }
}
