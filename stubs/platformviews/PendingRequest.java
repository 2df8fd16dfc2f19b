// Stand-in: a bundled Flutter plugin's pending answer (third-party code under the invented package
// platformviews): the result a request is answered through once it finishes.
package platformviews;

public final class PendingRequest {
    public final ResultCallback callback;

    public PendingRequest(ResultCallback callback) {
        this.callback = callback;
    }
}
