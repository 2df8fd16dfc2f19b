/*
 * Builds a log line for a ScreenVideoController. Kind 0 describes the session's video
 * configuration; any other kind reports the frame scheduler's rate.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import io.flutter.view.e_2;

public final class SessionLogMessage implements LogMessage {

  public final int kind;

  public final ScreenVideoController session;

  public SessionLogMessage(ScreenVideoController screenVideoController, int i) {
    this.kind = i;
    this.session = screenVideoController;
  }

  @Override
  public final String build() {
    switch (this.kind) {
      case 0:
        StringBuilder sb = new StringBuilder("[VIDEO_CONFIG] Using session-specific VideoConfig: quality=");
        ScreenVideoController screenVideoController = this.session;
        // Reads through sessionContext and videoConfig, so both must be non-null when kind is 0.
        sb.append(screenVideoController.sessionContext.videoConfig.videoQuality);
        sb.append(", ");
        sb.append(screenVideoController.sessionContext.videoConfig.width);
        sb.append("x");
        sb.append(screenVideoController.sessionContext.videoConfig.height);
        sb.append("@");
        int i = (int) screenVideoController.sessionContext.videoConfig.sequence;
        // Values below 1 are raised to 1, so a sequence of 0 prints as @1fps.
        if (i < 1) {
          i = 1;
        }
        sb.append(i);
        sb.append("fps, ");
        // Example: a bitrate of 2000000 prints as 2000kbps.
        sb.append(screenVideoController.sessionContext.videoConfig.bitrate / 1000);
        sb.append("kbps");
        return sb.toString();
      default:
        StringBuilder sb2 = new StringBuilder("Frame scheduler started at ");
        // The frame rate and the " fps" suffix go to e_2.g together with the prefixed builder.
        return e_2.g(this.session.encoderConfig.frameRate, " fps", sb2);
    }
  }
}
