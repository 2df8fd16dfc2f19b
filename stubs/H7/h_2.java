// Stand-in: kotlin.io.FileTreeWalk (no public constructor) under the obfuscated name H7.h_2, a
// sequence class whose first constructor argument is its kind (1, a file walk); hands on to
// FilesKt.walk(start, direction).
package H7;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;
import kotlin.sequences.Sequence;

public final class h_2 implements Sequence<File> {

    private final FileTreeWalk walk;

    public h_2(int kind, File start, v7.h_2 direction) {
        this.walk = FilesKt.walk(start, direction.real);
    }

    @Override
    public Iterator<File> iterator() {
        return walk.iterator();
    }
}
