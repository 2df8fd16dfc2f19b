// Stand-in: SavedStateHandleSupport of androidx.lifecycle (lifecycle-viewmodel-savedstate, an AAR
// no registry here puts on a class path) under the obfuscated name N_2. e gives an owner's saved
// state handles by key, kept in its view model store so that they live as long as the store.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class N_2 {
    /** the key the handles are kept under in a view model store */
    public static final String KEY = "androidx.lifecycle.internal.SavedStateHandlesVM";

    private N_2() {
    }

    /** savedStateHandlesVM: owner's handles by key, made on first use. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> e(Z_2 owner) {
        Y_2 store = owner.getViewModelStore();
        synchronized (store) {
            Object handles = store.get(KEY);
            if (!(handles instanceof Map)) {
                handles = new LinkedHashMap<String, Object>();
                store.put(KEY, handles);
            }
            return (Map<String, Object>) handles;
        }
    }
}
