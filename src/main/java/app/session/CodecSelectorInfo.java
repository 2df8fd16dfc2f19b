/*
 * Log message that records what a codec choice was based on: four device flags fixed at
 * construction, plus the API level read when build runs.
 */
package app.session;

import android.os.Build;

import com.uxcam.screenaction.log.LogMessage;

public final class CodecSelectorInfo implements LogMessage {
   public final boolean isEmulator;
   public final boolean hasHwEncoder;
   public final boolean isMediaCodecDenied;
   public final boolean requiresGL;

   public CodecSelectorInfo(boolean isEmulator, boolean hasHwEncoder, boolean isMediaCodecDenied, boolean requiresGL) {
      this.isEmulator = isEmulator;
      this.hasHwEncoder = hasHwEncoder;
      this.isMediaCodecDenied = isMediaCodecDenied;
      this.requiresGL = requiresGL;
   }

   @Override
   public final String build() {
      // SDK_INT is read on each call and never stored; the output looks like "CodecSelector:
      // isEmulator=false hasHwEncoder=true isMediaCodecDenied=false requiresGL=true apiLevel=33".
      return "CodecSelector: isEmulator=" + this.isEmulator + " hasHwEncoder=" + this.hasHwEncoder + " isMediaCodecDenied=" + this.isMediaCodecDenied + " requiresGL=" + this.requiresGL + " apiLevel=" + Build.VERSION.SDK_INT;
   }
}
