// Stand-in: two small helpers of bundled third-party code that the first commit reaches under one
// invented name, app.path.PluginResults: the BrimeLio Flutter plugin's error report for a call that
// expects an identity token (it logs the problem and answers with no token), and the media
// player's cue encoder (media3's CueEncoder), which packs a segment's cues and duration into bytes.
package app.path;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PluginResults {

    private PluginResults() {
    }

    /** Logs message and invokes callback with a null token. */
    public static void reportError(String message, Function1 callback) {
        Log.w("BrimeLio", message);
        callback.invoke(null);
    }

    /** A bundle with the cue texts under "c" and the duration under "d", marshalled. */
    public static byte[] encode(long durationUs, List items) {
        ArrayList<Bundle> cues = new ArrayList<>(items.size());
        for (Object item : items) {
            Bundle cue = new Bundle();
            cue.putCharSequence("text", item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            cues.add(cue);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", cues);
        bundle.putLong("d", durationUs);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
