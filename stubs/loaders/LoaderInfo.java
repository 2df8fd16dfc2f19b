// Stand-in: androidx.loader's LoaderManagerImpl.LoaderInfo under the invented name
// loaders.LoaderInfo: a loader, the observer delivering its data, its last data (androidx's
// LiveData "not set" value A_2.k until there is some) and how many observers are active.
package loaders;

import app.push.registration.LoaderObserver;
import loading.DataLoader;

public final class LoaderInfo {
    public final DataLoader loader;
    public LoaderObserver observer;
    public Object data = androidx.lifecycle.A_2.k;
    public int activeCount;

    public LoaderInfo(DataLoader loader) {
        this.loader = loader;
    }
}
