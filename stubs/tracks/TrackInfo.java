// Stand-in: androidx.media3's MediaLoadData under the invented name tracks.TrackInfo: the kind of
// track a load was for.
package tracks;

public final class TrackInfo {
    public final int kind;

    public TrackInfo(int kind) {
        this.kind = kind;
    }
}
