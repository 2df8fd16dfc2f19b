// Stand-in: the bundled video player's state holder (third-party code under the invented package
// render): the renderer and the name the player was last given.
package render;

public final class StateHolder {
    public final PlayerState renderer = new PlayerState();
    public String name;
}
