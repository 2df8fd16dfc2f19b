// Stand-in: the parcel helpers of Play services' cloud messaging binder calls under the invented
// name cloudmessaging.MessagingParcels; marker is their class-load marker.
package cloudmessaging;

public final class MessagingParcels {
    public static final int marker = 0;

    private MessagingParcels() {
    }
}
