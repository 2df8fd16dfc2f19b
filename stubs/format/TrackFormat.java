// Stand-in: Format of media3 (an AAR no registry here puts on a class path) under the invented
// package format: a track's format, built by a FormatBuilder.
package format;

public final class TrackFormat {

    public final String sampleMimeType;

    public TrackFormat(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
    }
}
