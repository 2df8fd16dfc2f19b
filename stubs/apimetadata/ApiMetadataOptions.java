// Stand-in: Play services' ApiMetadata options (the compliance options of a call) under the
// invented name apimetadata.ApiMetadataOptions: caller product id, caller version, processing
// reason and whether the call is user-facing.
package apimetadata;

public final class ApiMetadataOptions {
    public final int callerProductId;
    public final int dataOwnerProductId;
    public final int processingReason;
    public final boolean isUserData;

    public ApiMetadataOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.isUserData = isUserData;
    }
}
