// Stand-in: androidx.lifecycle's ViewModelProvider (an AAR no registry here serves) under the
// invented name channel.ActivityRecord: gives the view model kept in a store under a key, making
// it with the factory the first time.
package channel;

import androidx.lifecycle.Y_2;

public final class ActivityRecord {

    /** ViewModelProvider.Factory */
    public interface Factory {
        Object create(Class modelClass);
    }

    public final Y_2 store;
    public final Factory factory;

    public ActivityRecord(Y_2 store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public Object get(Class modelClass, String key) {
        Object model = store.get(key);
        if (modelClass.isInstance(model)) {
            return model;
        }
        model = factory.create(modelClass);
        store.put(key, model);
        return model;
    }
}
