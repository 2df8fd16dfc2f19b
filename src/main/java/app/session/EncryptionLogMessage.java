/*
 * Formats one of three session-encryption log lines, picked by the kind field, which is fixed at
 * construction. The two-argument constructor always yields the crash-recovery kind.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

/** 暗号化関連のログメッセージ。`kind` が 0 ならクラッシュ復旧時の再暗号化、1 なら isEncrypted=false への訂正、それ以外なら isEncrypted=true への訂正。 */
public final class EncryptionLogMessage implements LogMessage {
    public final int kind;
    public final String sessionId;
    public final File videoFile;

    public EncryptionLogMessage(File videoFile, String sessionId) {
        this.kind = 0;
        this.sessionId = sessionId;
        this.videoFile = videoFile;
    }

    /**
     * The text is built on each call, so the crash-recovery line reports the file's size at that
     * moment; File.length gives 0 when the file does not exist. The other two lines use only the
     * file name, not its full path.
     */
    @Override public String build() {
        switch (kind) {
            case 0:
                return "[CRASH-RECOVERY] Re-encrypted video for crashed session: "
                        + sessionId + " path=" + videoFile.getAbsolutePath() + " size=" + videoFile.length();
            case 1:
                return "[UPLOAD-FLOW] BUG: isEncrypted=true but file is "
                        + videoFile.getName() + " for session " + sessionId + ". Correcting to isEncrypted=false.";
            default:
                return "[UPLOAD-FLOW] BUG: isEncrypted=false but file is "
                        + videoFile.getName() + " for session " + sessionId + ". Correcting to isEncrypted=true.";
        }
    }

    /**
     * Any kind other than 0 or 1 falls through to the default branch.
     */
    public EncryptionLogMessage(File videoFile, String sessionId, int kind) {
        this.kind = kind;
        this.videoFile = videoFile;
        this.sessionId = sessionId;
    }
}
