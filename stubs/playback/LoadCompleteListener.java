// Stand-in: the load listener of the audioplayers Flutter plugin's SoundPoolManager (no registry
// here serves Flutter plugins) under the invented name playback.LoadCompleteListener: a sound that
// loaded without error is marked loaded in its pool's entry. manager is the pool manager that set
// it.
package playback;

import android.media.SoundPool;

public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final Object manager;
    public final SoundPoolEntry entry;

    public LoadCompleteListener(Object manager, SoundPoolEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) {
            synchronized (entry) {
                entry.loaded.add(sampleId);
            }
        }
    }
}
