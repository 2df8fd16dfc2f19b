// Stand-in: a Dart error report as the Firebase Crashlytics Flutter plugin (no registry here
// serves Flutter plugins) receives it, under the invented package darterrors.
package darterrors;

import java.util.List;

public final class DartErrorInfo {

    public final String message;
    /** the thrown type's name, or null */
    public final String thrownType;
    /** the reason text, "" for none */
    public final String reasonTag;
    /** record only, as a fatal error */
    public final boolean recordOnly;
    public final String buildId;
    public final List<String> buildIds;
    public final List<DartFrame> frames;

    public DartErrorInfo(String message, String thrownType, String reasonTag, boolean recordOnly, String buildId,
            List<String> buildIds, List<DartFrame> frames) {
        this.message = message;
        this.thrownType = thrownType;
        this.reasonTag = reasonTag;
        this.recordOnly = recordOnly;
        this.buildId = buildId;
        this.buildIds = buildIds;
        this.frames = frames;
    }
}
