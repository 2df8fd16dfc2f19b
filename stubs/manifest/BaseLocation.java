// Stand-in: BaseUrl of media3's DASH support (an AAR no registry here puts on a class path) under
// the invented package manifest: a base URL a representation's media may be fetched from.
package manifest;

public final class BaseLocation {

    public final String url;

    public BaseLocation(String url) {
        this.url = url;
    }
}
