// Stand-in: the owner a media3 bandwidth meter's network listener holds (an AAR no registry here
// puts on a class path) under the invented package bandwidth.
package bandwidth;

public final class BandwidthHandle {

    public final BandwidthMeter meter;

    public BandwidthHandle(BandwidthMeter meter) {
        this.meter = meter;
    }
}
