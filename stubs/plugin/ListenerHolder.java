// Stand-in: androidx.media3's ListenerSet.ListenerHolder under the invented name
// plugin.ListenerHolder: one registered listener of the bundled media player's listener set.
package plugin;

public final class ListenerHolder {
    public final Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
