/*
 * Clears the device log buffer by running logcat -c, and exposes the volatile stats map as a JSON
 * object.
 */
package app.session;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class DiagnosticsStore {
   public volatile Object stats;

   /**
    * I/O and interruption failures are swallowed after the process is destroyed. Any other
    * throwable is rethrown after the same cleanup.
    */
   public static void clearLogcat() {
      Process process = null;
      try {
         process = new ProcessBuilder(new String[]{"logcat", "-c"}).start();
         process.waitFor();
      } catch (IOException | InterruptedException e) {
         if (process != null) {
            process.destroy();
         }
         return;
      } catch (Throwable e) {
         if (process != null) {
            process.destroy();
         }
         throw e;
      }
      process.destroy();
   }

   /**
    * stats must hold a ConcurrentHashMap when this is called, or the cast throws.
    */
   public final JSONObject toJson() {
      return new JSONObject((ConcurrentHashMap)this.stats);
   }
}
