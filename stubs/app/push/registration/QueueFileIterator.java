// Stand-in: the iterator of the BrimeLio SDK's file queue (an outside SDK the first commit bundles,
// no registry here serves it) under the invented name app.push.registration.QueueFileIterator:
// walks the entries oldest first; remove drops the entry last returned.
package app.push.registration;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class QueueFileIterator implements Iterator<byte[]> {

    private final QueueFile queue;
    private int next;

    public QueueFileIterator(QueueFile queue) {
        this.queue = queue;
    }

    @Override
    public boolean hasNext() {
        return next < queue.entries.size();
    }

    @Override
    public byte[] next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return queue.entries.get(next++);
    }

    @Override
    public void remove() {
        if (next == 0) {
            throw new IllegalStateException();
        }
        queue.entries.remove(--next);
        queue.size = queue.entries.size();
    }
}
