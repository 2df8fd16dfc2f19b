// Stand-in: androidx.core's ContentInfoCompat.Builder under the invented name
// content.ContentBuilder: sets a received content's link and extras and builds it.
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
