/*
 * Runs one refresh on the ContextHolder held by an OcclusionManager's host. Kind 0 calls the
 * static refresh and any other kind the instance refresh, with both flags passed through.
 * OcclusionManager posts this task directly, with no guard flag, when both flags are true.
 */
package uxcam.playback;

import app.webview.ContextHolder;

public final class DispatchTask implements Runnable {
  public final int kind;
  public final Object target;
  public final boolean paused;
  public final boolean forced;

  public DispatchTask(int kind, Object target, boolean paused, boolean forced) {
    this.kind = kind;
    this.target = target;
    this.paused = paused;
    this.forced = forced;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        ContextHolder.refreshStatic((ContextHolder) ((OcclusionManager) target).host, paused, forced);
        return;
      default:
        ((ContextHolder) ((OcclusionManager) target).host).refreshInstance(paused, forced);
        return;
    }
  }
}
