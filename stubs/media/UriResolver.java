// Stand-in: UriUtil of media3 (an AAR no registry here puts on a class path) under the invented
// package media: resolves a reference against a base URI, as RFC 3986 says.
package media;

import android.net.Uri;

import java.net.URI;

public final class UriResolver {

    private UriResolver() {
    }

    public static Uri resolve(String baseUri, String referenceUri) {
        String base = baseUri == null ? "" : baseUri;
        String reference = referenceUri == null ? "" : referenceUri;
        try {
            return Uri.parse(URI.create(base).resolve(reference).toString());
        } catch (IllegalArgumentException e) {
            return Uri.parse(reference.isEmpty() ? base : reference);
        }
    }
}
