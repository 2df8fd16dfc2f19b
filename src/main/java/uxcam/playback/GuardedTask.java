/*
 * Runs a deferred step for one of two owners, chosen by kind. Kinds 0 and 1 take an
 * OcclusionManager and the AtomicBoolean that OcclusionManager also gives to a DelayedTask. They
 * clear that flag, then run the static or the instance refresh on the host ContextHolder. Any
 * other kind takes an UploadManager and a session id, and under that session's lock updates the
 * session flags and passes the found session to the cache.
 */
package uxcam.playback;

import app.webview.ContextHolder;

import app.session.SessionCoordinator;
import app.session.SessionStore;
import app.session.SampleBuilder;
import app.session.UploadManager;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class GuardedTask implements Runnable {
  public final int kind;
  public final Object owner;
  public final Serializable token;
  public final boolean paused;
  public final boolean forced;

  public GuardedTask(Object owner, Serializable token, boolean paused, boolean forced, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.token = token;
    this.paused = paused;
    this.forced = forced;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        OcclusionManager self = (OcclusionManager) owner;
        AtomicBoolean claimed = (AtomicBoolean) token;
        // The flag reads false from the moment this task starts, before the refresh itself has
        // finished.
        claimed.set(false);
        ContextHolder.refreshStatic((ContextHolder) self.host, paused, forced);
        return;
      }
      case 1: {
        OcclusionManager self = (OcclusionManager) owner;
        AtomicBoolean claimed = (AtomicBoolean) token;
        claimed.set(false);
        ((ContextHolder) self.host).refreshInstance(paused, forced);
        return;
      }
      default: {
        UploadManager self = (UploadManager) owner;
        String sessionId = (String) token;
        boolean isUpload = paused;
        boolean notifyFailure = forced;
        SessionCoordinator store = self.store;
        ReentrantLock sessionLock = SessionStore.lockFor(sessionId);
        // SessionStore supplies one lock per session id, so tasks for the same session run this
        // block one at a time. The finally block releases it on the early return and on any
        // exception.
        sessionLock.lock();
        try {
          // A locked session is left untouched: no flag changes and no processing.
          if (store.isSessionLocked(sessionId)) {
            return;
          }
          store.updateSessionFlags(sessionId, isUpload, notifyFailure);
          SampleBuilder session = store.findSession(sessionId);
          // A null session only skips processing; the flag update above still stands.
          if (session != null) {
            self.cache.processSession(session);
          }
        } finally {
          sessionLock.unlock();
        }
        return;
      }
    }
  }
}
