// Stand-in: the screenshot-result callback of the BrimeLio Flutter plugin (an outside SDK's plugin
// that the first commit bundles under the invented package app.capture).
package app.capture;

/**
 * Receives the outcome of one screenshot request of the BrimeLio Flutter plugin: the captured
 * frame as RGBA bytes, row after row, or a failure.
 */
public interface MaskListener {

    void onCaptured(byte[] rgba);

    void onFailed();
}
