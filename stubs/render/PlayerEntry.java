// Stand-in: an entry of the bundled video player (third-party code under the invented package
// render): its owner, whose state is the player's StateHolder.
package render;

public final class PlayerEntry {

    public static final class Owner {
        public Object state = new StateHolder();
    }

    public final Owner owner = new Owner();
}
