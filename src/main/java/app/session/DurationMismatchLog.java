/*
 * Log message reporting that a session's recorded duration and its video duration disagree.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

public final class DurationMismatchLog implements LogMessage {
   public final float sessionDuration;
   /**
    * videoDuration is boxed and may be null, in which case build prints it as the text null.
    */
   public final Float videoDuration;
   public final float tolerance;

   public DurationMismatchLog(float sessionDuration, Float videoDuration, float tolerance) {
      this.sessionDuration = sessionDuration;
      this.videoDuration = videoDuration;
      this.tolerance = tolerance;
   }

   /**
    * Example: session 12.5, video 10.0 and tolerance 1.0 build "Video/data duration mismatch.
    * session=12.5 video=10.0 tolerance=1.0".
    */
   public final String build() {
      StringBuilder sb = new StringBuilder();
      sb.append("Video/data duration mismatch. session=");
      sb.append(this.sessionDuration);
      sb.append(" video=");
      sb.append(this.videoDuration);
      sb.append(" tolerance=");
      sb.append(this.tolerance);
      return sb.toString();
   }
}
