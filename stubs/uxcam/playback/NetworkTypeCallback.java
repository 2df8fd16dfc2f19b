// Stand-in: the network-type listener of media3's DefaultBandwidthMeter (an AAR no registry here
// puts on a class path) under the invented name uxcam.playback.NetworkTypeCallback: the meter's
// owner, held weakly, and the monitor that tells the network type.
package uxcam.playback;

import java.lang.ref.WeakReference;

import bandwidth.BandwidthHandle;

public final class NetworkTypeCallback {

    /** NetworkTypeObserver: the current network type (media3's C.NETWORK_TYPE_* values). */
    public interface Monitor {
        int getNetworkType();
    }

    public final WeakReference<BandwidthHandle> ownerRef;
    public final Monitor monitor;

    public NetworkTypeCallback(BandwidthHandle owner, Monitor monitor) {
        this.ownerRef = new WeakReference<>(owner);
        this.monitor = monitor;
    }
}
