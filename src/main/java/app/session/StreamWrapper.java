package app.session;

import mp4.BoxHeader;

/**
 * Tree node that only carries the given box header and adds nothing to ContainerBox.
 */
public final class StreamWrapper extends ContainerBox {
    public StreamWrapper(final BoxHeader header) {
        super(header);
    }
}
