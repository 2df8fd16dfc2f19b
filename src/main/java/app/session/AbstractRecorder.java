/*
 * Base recorder type that passes null to the SyncSampleBox constructor.
 */
package app.session;

public abstract class AbstractRecorder extends SyncSampleBox {
   protected AbstractRecorder() {
      super(null);
   }
}
