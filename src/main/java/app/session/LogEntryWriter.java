/*
 * Serves two roles chosen by mode. As a log message it describes frame-capture events for a
 * FrameCapturer, building either a resume notice or a timeout report. As a database function it
 * stores a next-request time for a transport context, updating the matching row or inserting one.
 * The first constructor takes the mode and a capturer; the second fixes mode 2 and an i_2 target.
 */
package app.session;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.uxcam.screenaction.log.LogMessage;

import K2.i_2;
import R2.e_2;
import U2.a_2;

public final class LogEntryWriter implements LogMessage, e_2 {
   public final long millis;
   public final Object target;
   public final int mode;

   /**
    * In build, mode 0 selects the resume message and any other value selects the timeout message.
    * build casts the target to FrameCapturer, so it only suits objects made by this constructor.
    */
   public LogEntryWriter(FrameCapturer frameCapturer, long timeoutMs, int n) {
      this.mode = n;
      this.target = frameCapturer;
      this.millis = timeoutMs;
   }

   public LogEntryWriter(long nextRequestMs, i_2 context) {
      this.mode = 2;
      this.millis = nextRequestMs;
      this.target = context;
   }

   public String build() {
      StringBuilder sb;
      switch (this.mode) {
         case 0:
            sb = new StringBuilder();
            ((FrameCapturer)this.target).getClass();
            sb.append("BitmapFrameSource: Recording resumed after ");
            sb.append(this.millis);
            sb.append("ms, skipped ");
            return io.flutter.view.e_2.g(((FrameCapturer)this.target).pausedFrames, " paused frames", sb);
         default:
            sb = new StringBuilder();
            sb.append("Frame capture timeout after ");
            sb.append(this.millis);
            sb.append("ms (attempt #");
            sb.append(((FrameCapturer)this.target).captureAttempts);
            sb.append(", timeout rate: ");
            FrameCapturer capturer = (FrameCapturer)this.target;
            // The timeout rate is timeouts*100/attempts in double arithmetic; for example, 3
            // timeouts over 40 attempts prints 7.5. With zero attempts the division yields NaN or
            // Infinity instead of throwing.
            sb.append((double)capturer.captureTimeouts * 100.0 / (double)capturer.captureAttempts);
            sb.append("%)");
            return sb.toString();
      }
   }

   /**
    * Writes next_request_ms to the row keyed by backend name and encoded priority. The priority
    * passes through a_2.a both in the where arguments and in the inserted column, so a later
    * update finds the inserted row.
    */
   public Object apply(Object database) {
      i_2 context = (i_2)this.target;
      SQLiteDatabase db = (SQLiteDatabase)database;
      ContentValues values = new ContentValues();
      values.put("next_request_ms", this.millis);
      String[] args = new String[2];
      args[0] = context.getBackendName();
      args[1] = String.valueOf(a_2.a(context.getPriority()));
      // insert the row when no existing context was updated
      if (db.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
         values.put("backend_name", context.getBackendName());
         values.put("priority", a_2.a(context.getPriority()));
         db.insert("transport_contexts", (String)null, values);
      }

      return null;
   }
}
