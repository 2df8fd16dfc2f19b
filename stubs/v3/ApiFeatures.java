// Stand-in: the default ApiMetadata of Play services' calls (ApiMetadata.getEmptyApiMetadata())
// under the invented name v3.ApiFeatures.
package v3;

import apimetadata.ApiMetadata;

public final class ApiFeatures {
    private static final ApiMetadata EMPTY = new ApiMetadata(null, false);

    private ApiFeatures() {
    }

    public static ApiMetadata current() {
        return EMPTY;
    }
}
