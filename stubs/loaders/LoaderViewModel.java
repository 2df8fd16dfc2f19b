// Stand-in: androidx.loader's LoaderManagerImpl.LoaderViewModel (an AAR no registry here serves)
// under the invented name loaders.LoaderViewModel: the loaders of one host by id, kept as
// SparseArrayCompat keeps them (keys, values, size). FACTORY makes it for a ViewModelProvider.
package loaders;

import channel.ActivityRecord;

public final class LoaderViewModel {

    /** SparseArrayCompat: the ids in keys and the loader infos in values, size of them used. */
    public static final class Loaders {
        public int[] keys = new int[4];
        public Object[] values = new Object[4];
        public int size;
    }

    public static final ActivityRecord.Factory FACTORY = new ActivityRecord.Factory() {
        @Override
        public Object create(Class modelClass) {
            return new LoaderViewModel();
        }
    };

    public final Loaders loaders = new Loaders();
}
