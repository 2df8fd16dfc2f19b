/*
 * Value object for a backend session id and stage plus two recorded counters. needsReverify and
 * isOfflineSession read the id and stage. hashCode and toString also include two pending counters
 * that are fixed at zero and never stored.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/** Backend session id, session stage and on-device recording counters. */
public final class SessionInfo {
  public final String backendSessionId;
  public final RequestState sessionStage;
  public final int sessionsRecordedOnDevice;
  public final int videosRecordedOnDevice;

  public SessionInfo(
      String backendSessionId,
      RequestState sessionStage,
      int sessionsRecordedOnDevice,
      int videosRecordedOnDevice) {
    this.backendSessionId = backendSessionId;
    this.sessionStage = sessionStage;
    this.sessionsRecordedOnDevice = sessionsRecordedOnDevice;
    this.videosRecordedOnDevice = videosRecordedOnDevice;
  }

  /**
   * Starts at stage REVERIFY with both counters 0, so SessionInfo(null) reports needsReverify true
   * and SessionInfo("abc") reports false.
   */
  public SessionInfo(String backendSessionId) {
    this(backendSessionId, RequestState.REVERIFY, 0, 0);
  }

  /**
   * True only when the stage is REVERIFY and the id is null or empty; at that stage it is the
   * exact opposite of isOfflineSession.
   */
  public final boolean needsReverify() {
    return sessionStage == RequestState.REVERIFY
        && (backendSessionId == null || backendSessionId.length() == 0);
  }

  /**
   * True when the request carries a backend session id, i.e. it verifies a session recorded
   * offline rather than a new one.
   */
  public final boolean isOfflineSession() {
    return backendSessionId != null && backendSessionId.length() != 0;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SessionInfo)) {
      return false;
    }
    SessionInfo that = (SessionInfo) other;
    if (!Intrinsics.areEqual(this.backendSessionId, that.backendSessionId)) {
      return false;
    }
    if (this.sessionStage != that.sessionStage) {
      return false;
    }
    if (this.sessionsRecordedOnDevice != that.sessionsRecordedOnDevice) {
      return false;
    }
    return this.videosRecordedOnDevice == that.videosRecordedOnDevice;
  }

  public int hashCode() {
    int result = this.backendSessionId == null ? 0 : this.backendSessionId.hashCode();
    // sessionStage must be non-null here, though the constructor does not check it.
    result = result * 31 + this.sessionStage.hashCode();
    // the pending session and video counters are always 0
    result = result * 31 + Integer.hashCode(0);
    // Even though these added terms are 0, their extra multiplications by 31 still shift the
    // result, so removing them would change every hash.
    result = result * 31 + Integer.hashCode(0);
    result = result * 31 + Integer.hashCode(this.sessionsRecordedOnDevice);
    return result * 31 + Integer.hashCode(this.videosRecordedOnDevice);
  }

  public String toString() {
    // The pending counts print as literal zeros.
    return "SessionInfo(backendSessionId=" + this.backendSessionId
        + ", sessionStage=" + this.sessionStage
        + ", sessionsPendingOnDevice=0, videosPendingOnDevice=0, sessionsRecordedOnDevice=" + this.sessionsRecordedOnDevice
        + ", videosRecordedOnDevice=" + this.videosRecordedOnDevice + ')';
  }
}
