// Stand-in: kotlin.io.FileTreeWalk's iterator (FileTreeWalk.FileTreeWalkIterator, a private inner
// class) under the obfuscated name v7.f; hands on to the walk's own iterator.
package v7;

import java.io.File;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class f implements Iterator<File> {

    private final Iterator<File> iterator;

    public f(Sequence<File> walk) {
        this.iterator = walk.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public File next() {
        return iterator.next();
    }
}
