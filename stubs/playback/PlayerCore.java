// Stand-in: the media player (media3's ExoPlayer) under the invented name playback.PlayerCore, as
// far as the bundled analytics collector reads it: its current timeline.
package playback;

import player.PeriodMetadataRegistry;

public class PlayerCore implements PeriodMetadataRegistry {
    public Object timeline;

    public Object timeline() {
        return timeline;
    }
}
