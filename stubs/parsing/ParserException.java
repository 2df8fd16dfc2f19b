// Stand-in: ParserException of media3 (an AAR no registry here puts on a class path) under the
// invented package parsing: content that could not be parsed.
package parsing;

import java.io.IOException;

public final class ParserException extends IOException {

    public final boolean contentIsMalformed;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
    }

    public static ParserException malformed(String message, Throwable cause) {
        return new ParserException(message, cause, true);
    }
}
