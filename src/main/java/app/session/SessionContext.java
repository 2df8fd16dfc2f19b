/*
 * Identity and configuration of one session: local and backend ids, verified settings, the folder
 * on disk, creation time, optional video configuration and optional offline reason. hasNoBackendId
 * is derived once in the constructor, so it always agrees with backendSessionId. It is left out of
 * equals, hashCode and toString.
 */
package app.session;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class SessionContext {
   public final String localSessionId;
   public final String backendSessionId;
   public final VerifiedSettings verifiedSettings;
   public final File sessionFolder;
   public final long createdTime;
   public final VideoSessionConfig videoConfig;
   public final OfflineReason offlineReason;
   public final boolean hasNoBackendId;

   /**
    * Only localSessionId is checked for null. verifiedSettings and sessionFolder are not checked
    * here, but hashCode calls their hashCode and so throws if either is null.
    */
   public SessionContext(String localSessionId, String backendSessionId, VerifiedSettings verifiedSettings, File sessionFolder, long createdTime, VideoSessionConfig videoConfig, OfflineReason offlineReason) {
      Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
      this.localSessionId = localSessionId;
      this.backendSessionId = backendSessionId;
      this.verifiedSettings = verifiedSettings;
      this.sessionFolder = sessionFolder;
      this.createdTime = createdTime;
      this.videoConfig = videoConfig;
      this.offlineReason = offlineReason;
      // true exactly when no backend session id was supplied, meaning the session exists only
      // locally.
      this.hasNoBackendId = backendSessionId == null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionContext)) {
         return false;
      } else {
         SessionContext that = (SessionContext)other;
         if (!Intrinsics.areEqual(this.localSessionId, that.localSessionId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.backendSessionId, that.backendSessionId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.verifiedSettings, that.verifiedSettings)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionFolder, that.sessionFolder)) {
            return false;
         } else if (this.createdTime != that.createdTime) {
            return false;
         } else if (!Intrinsics.areEqual(this.videoConfig, that.videoConfig)) {
            return false;
         } else {
            // offlineReason is compared by reference, so two contexts with null reasons are equal
            // on this field.
            return this.offlineReason == that.offlineReason;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Nullable fields, such as backendSessionId, videoConfig and offlineReason, each contribute
      // 0 when null. The required fields are hashed directly. createdTime is folded in through
      // AnalyticsLogger.hashLong.
      int result = this.localSessionId.hashCode() * 31;
      int backendHash = this.backendSessionId == null ? 0 : this.backendSessionId.hashCode();
      result = (result + backendHash) * 31;
      result = (this.verifiedSettings.hashCode() + result) * 31;
      result = (this.sessionFolder.hashCode() + result) * 31;
      result = AnalyticsLogger.hashLong(this.createdTime, result);
      result = (result + (this.videoConfig == null ? 0 : this.videoConfig.hashCode())) * 31;
      return result + (this.offlineReason != null ? this.offlineReason.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "SessionContext(localSessionId=" + this.localSessionId + ", backendSessionId=" + this.backendSessionId + ", verifiedSettings=" + this.verifiedSettings + ", sessionFolder=" + this.sessionFolder + ", createdTime=" + this.createdTime + ", videoConfig=" + this.videoConfig + ", offlineReason=" + this.offlineReason + ')';
   }
}
