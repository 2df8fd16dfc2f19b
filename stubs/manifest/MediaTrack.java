// Stand-in: Representation of media3's DASH support (an AAR no registry here puts on a class path)
// under the invented package manifest: one encoding of a track, with its base URLs and the key its
// data is cached under (null for none).
package manifest;

import java.util.List;

public class MediaTrack {

    public final List<BaseLocation> baseUrls;
    private final String cacheKey;

    public MediaTrack(List<BaseLocation> baseUrls, String cacheKey) {
        this.baseUrls = baseUrls;
        this.cacheKey = cacheKey;
    }

    public String cacheKey() {
        return cacheKey;
    }
}
