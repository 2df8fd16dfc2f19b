// Stand-in: ContentInfoCompat.Compat of androidx.core (no registry here serves androidx.core's view
// package) under the invented name viewcompat.ContentAccess: the clip, source (0 app, 1 clipboard,
// 2 input method, 3 drag and drop, ...) and flags (1 = as plain text) of a viewcompat.ContentPayload.
package viewcompat;

import android.content.ClipData;

public interface ContentAccess {

    ClipData getClip();

    int getSource();

    int getFlags();
}
