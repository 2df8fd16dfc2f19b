// Stand-in: ParserException's factories of media3 (an AAR no registry here puts on a class path)
// under the invented package media: a malformed manifest.
package media;

import java.io.IOException;

public final class ExceptionFactory {

    private ExceptionFactory() {
    }

    public static IOException createMalformed(String message, Throwable cause) {
        return new IOException(message != null ? message : "Malformed manifest", cause);
    }
}
