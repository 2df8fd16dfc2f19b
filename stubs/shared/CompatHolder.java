// Stand-in: a small holder that several bundled androidx.core and Firebase classes share under the
// invented name shared.CompatHolder: built with one object, it wraps it (target: an encoder
// configuration, an input content); built with a clip and a source, it is ContentInfoCompat's
// API 31 builder, which builds the platform's ContentInfo.
package shared;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import content.ContentBuilder;

public final class CompatHolder implements ContentBuilder {
    public final Object target;

    public CompatHolder(Object target) {
        this.target = target;
    }

    public CompatHolder(ClipData clip, int source) {
        this.target = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfo.Builder) target).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) target).setExtras(extras);
    }

    @Override
    public Object build() {
        return ((ContentInfo.Builder) target).build();
    }
}
