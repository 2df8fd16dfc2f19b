/*
 * Produces a space-separated list of name/version pairs: a fixed part built once from the
 * constructor's set, followed by whatever the registrar holds at call time.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class VersionRegistry {
    public final String description;

    public VersionRegistry(Set<LibraryVersion> set, VersionRegistrar startCallback) {
        this.description = joinVersions(set);
        this.registry = startCallback;
    }

    /**
     * Example: entries core with 1.0 and ui with 2 give core/1.0 ui/2, and an empty set gives an
     * empty string.
     */
    public static String joinVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * The registrar whose versions set is read, under its own monitor, on each getDescription
     * call.
     */
    public final VersionRegistrar registry;

    public final String getDescription() {
        Set set;
        String str2 = this.description;
        VersionRegistrar startCallback = this.registry;
        // Both reads of the registrar's set happen under the set's monitor, and the second copies
        // it so that joining runs outside the lock.
        synchronized ((HashSet) startCallback.versions) {
            set = Collections.unmodifiableSet((HashSet) startCallback.versions);
        }
        // With nothing registered, the fixed part is returned alone; otherwise a space separates
        // the two parts even when the fixed part is empty.
        if (set.isEmpty()) {
            return str2;
        }
        StringBuilder sb = new StringBuilder().append(str2).append(' ');
        Set set2;
        synchronized ((HashSet) startCallback.versions) {
            set2 = new LinkedHashSet<LibraryVersion>((HashSet) startCallback.versions);
        }
        return sb.append(joinVersions(set2)).toString();
    }
}
