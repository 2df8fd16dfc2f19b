// Stand-in: the audioplayers Flutter plugin's Source (no registry here serves Flutter plugins) under
// the obfuscated package v8: where a player's audio comes from (a URL, a file, bytes). applyTo sets
// it as the data source of an Android MediaPlayer.
package v8;

import android.media.MediaPlayer;

public interface Source {
    /** Sets this as player's data source. */
    void applyTo(MediaPlayer player);
}
