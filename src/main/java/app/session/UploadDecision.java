package app.session;

/**
 * Result of an upload check, together with the reason behind it.
 */
public final class UploadDecision {

    public final boolean shouldUpload;
    public final boolean textFilesOnly;

    public final String reason;

    public UploadDecision(String reason, boolean shouldUpload, boolean textFilesOnly) {
        this.shouldUpload = shouldUpload;
        this.textFilesOnly = textFilesOnly;
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality covers all three fields. reason is compared with equals, so it must be
        // non-null.
        return (obj instanceof UploadDecision) && this.shouldUpload == ((UploadDecision) obj).shouldUpload && this.textFilesOnly == ((UploadDecision) obj).textFilesOnly && this.reason.equals(((UploadDecision) obj).reason);
    }

    public final int hashCode() {
        // The hash combines shouldUpload, then textFilesOnly, then adds reason's hash. reason must
        // therefore be non-null.
        return this.reason.hashCode() + support.LazyFactory.combineHash(Boolean.hashCode(this.shouldUpload) * 31, this.textFilesOnly);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UploadDecision(shouldUpload=");
        sb.append(this.shouldUpload);
        sb.append(", textFilesOnly=");
        sb.append(this.textFilesOnly);
        sb.append(", reason=");
        return SessionCodes.appendStringChar(sb, this.reason, ')');
    }
}
