// Stand-in: the request of Google's datatransport CCT backend (CctTransportBackend.HttpRequest)
// under the invented name requests.EventBuilder: where it goes (a URL), the API key if any, and the
// batched request it carries.
package requests;

public final class EventBuilder {
    public final Object url;
    public final Object payload;
    public final Object apiKey;

    public EventBuilder(Object url, Object payload, Object apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}
