// Stand-in: Play services' GoogleApiAvailability (no registry here serves Play services) under the
// invented name availability.ResourceLookup: whether the Play services an API needs are on the
// device. They can't be had here, so every answer is 1, SERVICE_MISSING.
package availability;

import android.content.Context;

public final class ResourceLookup {
    public static final ResourceLookup DEFAULT = new ResourceLookup();

    public int resolve(Context context, int minApkVersion) {
        return 1;
    }
}
