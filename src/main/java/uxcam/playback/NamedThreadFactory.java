/*
 * Creates threads whose name depends on kind, and for two kinds so does daemon status. Kinds 0 and
 * 1 keep the daemon status and priority inherited from the creating thread. Kind 2 is a daemon one
 * step below normal priority, and any other kind is a daemon.
 */
package uxcam.playback;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final int kind;

  public NamedThreadFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Thread newThread(Runnable r) {
    switch (kind) {
      case 0:
        return new Thread(r, "ExoPlayer:AudioTrackReleaseThread");
      case 1:
        return new Thread(r, "UXCam-ActivityStart");
      case 2: {
        Thread t = new Thread(r, "uxcam-pipeline-teardown");
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        return t;
      }
      default: {
        Thread t = new Thread(r, "ScreenVideoController-Init");
        t.setDaemon(true);
        return t;
      }
    }
  }
}
