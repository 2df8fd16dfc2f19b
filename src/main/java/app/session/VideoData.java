package app.session;

import java.io.File;
import java.util.Objects;

/**
 * Immutable value describing a recorded video: local and backend session ids, the file, its size
 * in a long, an encrypted flag and the session folder. equals, hashCode and toString all cover the
 * same six fields.
 */
public final class VideoData {

    public final String localSessionId;
    public final String backendSessionId;
    public final File file;
    public final long fileSize;
    public final boolean encrypted;
    public final File sessionFolder;

    public VideoData(String localSessionId, String backendSessionId, File file, long fileSize, boolean encrypted, File sessionFolder) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.file = file;
        this.fileSize = fileSize;
        this.encrypted = encrypted;
        this.sessionFolder = sessionFolder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            VideoData that = (VideoData) obj;
            // The primitive fields are compared first as a cheap filter. Objects.equals then
            // treats two null ids, files or folders as equal.
            return fileSize == that.fileSize && encrypted == that.encrypted && Objects.equals(localSessionId, that.localSessionId) && Objects.equals(backendSessionId, that.backendSessionId) && Objects.equals(file, that.file) && Objects.equals(sessionFolder, that.sessionFolder);
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes fileSize and encrypted and combines all six fields in constructor
        // order, starting from 1 with multiplier 31. Equal objects by equals therefore hash alike.
        return Objects.hash(localSessionId, backendSessionId, file, fileSize, encrypted, sessionFolder);
    }

    @Override
    public String toString() {
        // The ids are printed in single quotes, and the flag appears under the name isEncrypted.
        return "VideoData{localSessionId='" + localSessionId + "', backendSessionId='" + backendSessionId + "', file=" + file + ", fileSize=" + fileSize + ", isEncrypted=" + encrypted + ", sessionFolder=" + sessionFolder + '}';
    }
}
