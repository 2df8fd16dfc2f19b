// Stand-in: the media player (media3's Player interface) as the bundled analytics collector reaches
// it under the invented name player.PeriodMetadataRegistry. PlayerCore is the player itself.
package player;

public interface PeriodMetadataRegistry {
}
