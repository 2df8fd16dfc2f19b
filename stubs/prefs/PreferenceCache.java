// Stand-in: the process-wide set of files that androidx.datastore's single-process stores have open
// (an AAR no registry here puts on a class path), under the invented package prefs. A store's
// file is taken off the set, under the lock, when its scope ends.
package prefs;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PreferenceCache {

    public static final Object activeFilesLock = new Object();

    public static final Set<String> activeFiles = new LinkedHashSet<>();

    private PreferenceCache() {
    }
}
