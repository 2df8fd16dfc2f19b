// Stand-in: MimeTypes.normalizeMimeType of media3 (an AAR no registry here puts on a class path)
// under the invented package format: lower-cases a MIME type and maps the known aliases.
package format;

import java.util.Locale;

public final class MimeTypeUtil {

    private MimeTypeUtil() {
    }

    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.toLowerCase(Locale.ROOT);
        switch (lower) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return lower;
        }
    }
}
