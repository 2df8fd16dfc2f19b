package app.version;

/**
 * What a started screen video reports back to: target is the recording service that waits for
 * the video (kind 20, given by the service's video start), whose finished, failed and output file
 * the video's listener sets once the encoder is done or has failed.
 */
public final class StartCallback {
    public final int kind;
    public final Object target;

    public StartCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
