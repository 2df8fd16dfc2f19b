/*
 * Log message built from an available and a required byte count. For example, 500 and 2000 give
 * "Insufficient disk space. Available: 500 bytes, Required: 2000 bytes", and the text is made only
 * when build is called.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

public final class InsufficientDiskSpaceMessage implements LogMessage {
    public final long availableBytes;
    public final long requiredBytes;

    public InsufficientDiskSpaceMessage(long availableBytes, long requiredBytes) {
        this.availableBytes = availableBytes;
        this.requiredBytes = requiredBytes;
    }

    @Override // com.uxcam.screenaction.log.LogMessage
    public final String build() {
        StringBuilder m = new StringBuilder("Insufficient disk space. Available: ");
        m.append(this.availableBytes);
        m.append(" bytes, Required: ");
        m.append(this.requiredBytes);
        m.append(" bytes");
        return m.toString();
    }
}
