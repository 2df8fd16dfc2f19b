// Stand-in: androidx.emoji2's EmojiCompat singleton under the invented name emoji.EmojiRegistry:
// the callbacks waiting for it to load, under its lock, and its processor. The emoji font can't be
// fetched here, so it never loads.
package emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiRegistry {
    private static final EmojiRegistry INSTANCE = new EmojiRegistry();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final List initCallbacks = new ArrayList();
    private final EmojiCompat processor = new EmojiCompat();

    public static EmojiRegistry getInstance() {
        return INSTANCE;
    }

    public EmojiCompat getProcessor() {
        return processor;
    }
}
