/*
 * Immutable description of one screen. It holds the name and activity id, whether the user tagged
 * it, whether it is a fragment, a dialog or Compose content, its tagging mode, when it was tagged,
 * and whether it is complete. Equality checks all nine fields one after another. hashCode folds
 * all nine into one 31-based chain through helper methods. toString prints every field.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenInfo {
   public final String screenName;
   public final int activityId;
   public final boolean isUserTagged;
   public final boolean isFragment;
   public final boolean isDialog;
   public final boolean isCompose;
   public final ScreenMode taggingMode;
   public final long taggedAt;
   public final boolean isComplete;

   public ScreenInfo(String screenName, int activityId, boolean isUserTagged, boolean isFragment, boolean isDialog, boolean isCompose, ScreenMode taggingMode, long taggedAt, boolean isComplete) {
      // Only screenName is checked for null. taggingMode is not checked here, but hashCode calls
      // taggingMode.hashCode() and so throws if it is null.
      Intrinsics.checkNotNullParameter(screenName, "screenName");
      this.screenName = screenName;
      this.activityId = activityId;
      this.isUserTagged = isUserTagged;
      this.isFragment = isFragment;
      this.isDialog = isDialog;
      this.isCompose = isCompose;
      this.taggingMode = taggingMode;
      this.taggedAt = taggedAt;
      this.isComplete = isComplete;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScreenInfo)) {
         return false;
      } else {
         ScreenInfo that = (ScreenInfo)other;
         // Cheaper checks are not moved first; the screen name string comparison runs before the
         // primitive fields.
         if (!Intrinsics.areEqual(this.screenName, that.screenName)) {
            return false;
         } else if (this.activityId != that.activityId) {
            return false;
         } else if (this.isUserTagged != that.isUserTagged) {
            return false;
         } else if (this.isFragment != that.isFragment) {
            return false;
         } else if (this.isDialog != that.isDialog) {
            return false;
         } else if (this.isCompose != that.isCompose) {
            return false;
         } else if (this.taggingMode != that.taggingMode) {
            // taggingMode is compared by reference, which matches value equality when ScreenMode
            // has one instance per value.
            return false;
         } else if (this.taggedAt != that.taggedAt) {
            return false;
         } else {
            return this.isComplete == that.isComplete;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The name hash times 31 is the seed. Each helper folds one field into the running value in
      // the order activity id, four booleans, mode, tagged time. The isComplete hash is added
      // last, without a final multiply.
      int result = this.screenName.hashCode() * 31;
      result = files.FileNames.hashInt(this.activityId, result);
      result = support.LazyFactory.hashBoolean(result, this.isUserTagged);
      result = support.LazyFactory.hashBoolean(result, this.isFragment);
      result = support.LazyFactory.hashBoolean(result, this.isDialog);
      result = support.LazyFactory.hashBoolean(result, this.isCompose);
      result = (this.taggingMode.hashCode() + result) * 31;
      result = app.runner.ResultFactory.hashLong(this.taggedAt, result);
      return java.lang.Boolean.hashCode(this.isComplete) + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("ScreenInfo(screenName=")).append(this.screenName).append(", activityId=").append(this.activityId).append(", isUserTagged=").append(this.isUserTagged).append(", isFragment=").append(this.isFragment).append(", isDialog=").append(this.isDialog).append(", isCompose=").append(this.isCompose).append(", taggingMode=").append(this.taggingMode).append(", taggedAt=").append(this.taggedAt).append(", isComplete=");
      builder.append(this.isComplete).append(')');
      return builder.toString();
   }
}
