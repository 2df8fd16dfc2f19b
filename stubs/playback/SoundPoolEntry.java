// Stand-in: the audioplayers Flutter plugin's SoundPoolWrapper (no registry here serves Flutter
// plugins) under the invented name playback.SoundPoolEntry: one SoundPool and the ids of the
// sounds loaded into it so far.
package playback;

import android.media.SoundPool;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SoundPoolEntry {
    public final SoundPool soundPool;
    public final Set<Integer> loaded = new LinkedHashSet<>();

    public SoundPoolEntry(SoundPool soundPool) {
        this.soundPool = soundPool;
    }
}
