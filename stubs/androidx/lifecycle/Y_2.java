// Stand-in: ViewModelStore of androidx.lifecycle (lifecycle-viewmodel, an AAR no registry here puts
// on a class path) under the obfuscated name Y_2: the view models a screen keeps across
// configuration changes, by key.
package androidx.lifecycle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Y_2 {
    private final Map<String, Object> viewModels = new LinkedHashMap<>();

    /** Keeps viewModel under key, in place of what was there. */
    public final synchronized void put(String key, Object viewModel) {
        viewModels.put(key, viewModel);
    }

    /** The view model under key, or null. */
    public final synchronized Object get(String key) {
        return viewModels.get(key);
    }

    public final synchronized Set<String> keys() {
        return new HashSet<>(viewModels.keySet());
    }

    /** Forgets every view model. */
    public final synchronized void clear() {
        viewModels.clear();
    }
}
