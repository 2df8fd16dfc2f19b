package app.version;

import java.util.HashSet;

/**
 * Library versions registered while the app runs, beside the fixed set a VersionRegistry starts
 * with. Readers and writers synchronize on versions.
 */
public final class VersionRegistrar {
    public final HashSet<LibraryVersion> versions = new HashSet<>();
}
