// Stand-in: Format.Builder of media3 (an AAR no registry here puts on a class path) under the
// invented package format; only the sample MIME type is set by the first commit.
package format;

public final class FormatBuilder {

    public String sampleMimeType;

    public FormatBuilder() {
    }
}
