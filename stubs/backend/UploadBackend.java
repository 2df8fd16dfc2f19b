// Stand-in: Google's datatransport CCT backend (CctTransportBackend) under the invented name
// backend.UploadBackend, as far as its send step reads it: the read timeout and the holder of its
// JSON encoder configuration.
package backend;

import shared.CompatHolder;

public final class UploadBackend {
    public final int readTimeout;
    public final CompatHolder encoderHolder;

    public UploadBackend(int readTimeout, CompatHolder encoderHolder) {
        this.readTimeout = readTimeout;
        this.encoderHolder = encoderHolder;
    }
}
