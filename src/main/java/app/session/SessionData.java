/*
 * Plain value record for one stored session: its local and backend ids, the data file and its
 * size, crash and video flags, and the folder. Equality, hashing and text cover all seven fields,
 * and any reference field may be null.
 */
package app.session;

import java.io.File;
import java.util.Objects;

/**
 * Session data model.
 */
public final class SessionData {
    public final String localSessionId;
    public final String backendSessionId;
    public final File file;
    public final long fileSize;
    public final boolean isCrashed;
    public final boolean hasVideo;
    public final File sessionFolder;

    public SessionData(String localSessionId, String backendSessionId, File file, 
                      long fileSize, boolean isCrashed, boolean hasVideo, File sessionFolder) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.file = file;
        this.fileSize = fileSize;
        this.isCrashed = isCrashed;
        this.hasVideo = hasVideo;
        this.sessionFolder = sessionFolder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof rejects null and any object of another
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        SessionData that = (SessionData) o;
        // Primitive fields are compared first; Objects.equals then treats two null ids, files or
        // folders as equal.
        return fileSize == that.fileSize &&
               isCrashed == that.isCrashed &&
               hasVideo == that.hasVideo &&
               java.util.Objects.equals(localSessionId, that.localSessionId) &&
               java.util.Objects.equals(backendSessionId, that.backendSessionId) &&
               java.util.Objects.equals(file, that.file) &&
               java.util.Objects.equals(sessionFolder, that.sessionFolder);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes fileSize and the two flags and accepts nulls, giving equal hashes for
        // any two objects that equals accepts.
        return java.util.Objects.hash(
            localSessionId, backendSessionId, file,
            fileSize, isCrashed, hasVideo, sessionFolder
        );
    }

    @Override
    public String toString() {
        // Ids are wrapped in single quotes, so a null id prints as 'null'.
        return "SessionData{" +
            "localSessionId='" + localSessionId + '\'' +
            ", backendSessionId='" + backendSessionId + '\'' +
            ", file=" + file +
            ", fileSize=" + fileSize +
            ", isCrashed=" + isCrashed +
            ", hasVideo=" + hasVideo +
            ", sessionFolder=" + sessionFolder +
            '}';
    }
}
