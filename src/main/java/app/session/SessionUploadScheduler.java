/*
 * Schedules background uploads of a session through WorkManager as one unique job per session,
 * named "session_upload_" plus the session ID, so a new request replaces any pending one. The
 * three entry points differ in timing and constraints: enqueueUpload runs once its constraints are
 * met, enqueueDelayed also waits a given time, and enqueueExpedited asks for expedited running
 * with no constraints. Each returns DefaultState.INSTANCE on success and a FailureResult on any
 * throwable, and logs only when verbose and debug logging are both on. buildRequest chooses the
 * network constraint from the current NetworkConfig.
 */
package app.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.uxcam.screenaction.log.Verbose;
import com.uxcam.upload.worker.SessionUploadWorker;

import java.util.concurrent.TimeUnit;

public final class SessionUploadScheduler {
   public final Context context;
   public final WorkManager workManager;

   public SessionUploadScheduler(Context context) {
      super();
      this.context = context;
      // The WorkManager is looked up once per scheduler; the context is also kept for the
      // connectivity check in buildRequest.
      WorkManager instance = WorkManager.getInstance(context);
      this.workManager = instance;
   }

   public final SessionMappers enqueueUpload(String sessionId) {
      try {
         // A delay of 0 means the request runs as soon as its constraints are met.
         OneTimeWorkRequest workRequest = this.buildRequest(sessionId, 0L);
         // REPLACE cancels any pending job for this session, so repeated calls leave only the
         // newest request.
         this.workManager.enqueueUniqueWork("session_upload_".concat(sessionId), ExistingWorkPolicy.REPLACE, workRequest);
         return DefaultState.INSTANCE;
      } catch (Throwable throwable) {
         // Errors and other non-Exception throwables are wrapped so that FailureResult always
         // holds an Exception; nothing is rethrown.
         Exception exception = throwable instanceof Exception ? (Exception)throwable : new Exception(throwable);
         Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
         if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
               Verbose.Companion.logInternal("[WRAPPER] Failed to enqueue upload for session " + sessionId + ": " + exception.getMessage(), Verbose.LogLevel.ERROR, tag);
            } catch (Exception logError) {
               logError.printStackTrace();
            }
         }

         return new FailureResult(exception);
      }
   }

   public final OneTimeWorkRequest buildRequest(String sessionId, long delayMs) {
      OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SessionUploadWorker.class);
      SessionComponents session = SessionComponents.instance;
      NetworkConfig networkConfig = AnalyticsLogger.getConfig().networkConfig;
      NetworkType networkType;
      // Checked in order: anyNetwork, then allowCellular, then networkPolicy 1. Only policy 1 with
      // both flags off can require an unmetered network; every other path needs just a connection.
      if (networkConfig.anyNetwork) {
         networkType = NetworkType.CONNECTED;
      } else if (networkConfig.allowCellular) {
         networkType = NetworkType.CONNECTED;
      } else if (networkConfig.networkPolicy == 1) {
         boolean networkHasTransportWifi = false;

         try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a missing service,
            // network or capabilities object leaves the flag false.
            ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
            if (connectivityManager != null) {
               Network network = connectivityManager.getActiveNetwork();
               if (network != null) {
                  NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                  if (capabilities != null) {
                     // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI.
                     networkHasTransportWifi = capabilities.hasTransport(1);
                  }
               }
            }
         } catch (Throwable ignored) {
            // an unreadable network state counts as not being on Wi-Fi
            networkHasTransportWifi = false;
         }

         // Already on Wi-Fi: any connection will do; otherwise wait for an unmetered one.
         if (networkHasTransportWifi) {
            networkType = NetworkType.CONNECTED;
         } else {
            networkType = NetworkType.UNMETERED;
         }
      } else {
         networkType = NetworkType.CONNECTED;
      }

      // Every request built here also waits until the battery is not low, whatever network type
      // was chosen.
      Constraints constraints = (new Constraints.Builder()).setRequiredNetworkType(networkType).setRequiresBatteryNotLow(true).build();
      builder.setConstraints(constraints);
      // When the worker asks for a retry, the exponential backoff starts at 10 seconds and then
      // roughly doubles, to 20 s, 40 s and so on, up to WorkManager's maximum backoff.
      builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS);
      // This is the same "session_id" key that enqueueExpedited sets.
      Data inputData = (new Data.Builder()).putString("session_id", sessionId).build();
      builder.setInputData(inputData);
      // The shared tag groups every request built here, while the unique name separates them by
      // session.
      builder.addTag("session_upload");
      // Zero or negative delays add no initial delay, so the 0 from enqueueUpload does not wait.
      if (delayMs > 0L) {
         builder.setInitialDelay(delayMs, TimeUnit.MILLISECONDS);
      }

      return builder.build();
   }

   /**
    * Builds its request directly instead of through buildRequest, so the request has no network or
    * battery constraint, no backoff setting and no tag.
    */
   public final SessionMappers enqueueExpedited(String sessionId, long delayMs) {
      try {
         OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SessionUploadWorker.class);
         Data inputData = (new Data.Builder()).putString("session_id", sessionId).build();
         builder.setInputData(inputData);
         // Expedited is requested only on API 31+ and only without a delay. Once the quota is
         // used up, the job runs as ordinary work instead.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && delayMs <= 0L) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
         }

         if (delayMs > 0L) {
            builder.setInitialDelay(delayMs, TimeUnit.MILLISECONDS);
         }

         OneTimeWorkRequest workRequest = builder.build();
         // Uses the same unique name as the other two methods, so an expedited request replaces a
         // pending regular or delayed one for the same session, and a later regular or delayed
         // request replaces it.
         this.workManager.enqueueUniqueWork("session_upload_".concat(sessionId), ExistingWorkPolicy.REPLACE, workRequest);
         return DefaultState.INSTANCE;
      } catch (Throwable throwable) {
         Exception exception = throwable instanceof Exception ? (Exception)throwable : new Exception(throwable);
         Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
         if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
               Verbose.Companion.logInternal("[WRAPPER] Failed to enqueue expedited upload for session " + sessionId + ": " + exception.getMessage(), Verbose.LogLevel.ERROR, tag);
            } catch (Exception logError) {
               logError.printStackTrace();
            }
         }

         return new FailureResult(exception);
      }
   }

   /**
    * Works like enqueueUpload but passes delayMs on; for example, 60000 starts the job no earlier
    * than one minute after enqueueing, and only once its constraints hold.
    */
   public final SessionMappers enqueueDelayed(String sessionId, long delayMs) {
      try {
         OneTimeWorkRequest workRequest = this.buildRequest(sessionId, delayMs);
         this.workManager.enqueueUniqueWork("session_upload_".concat(sessionId), ExistingWorkPolicy.REPLACE, workRequest);
         return DefaultState.INSTANCE;
      } catch (Throwable throwable) {
         Exception exception = throwable instanceof Exception ? (Exception)throwable : new Exception(throwable);
         Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
         if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
               Verbose.Companion.logInternal("[WRAPPER] Failed to enqueue delayed upload for session " + sessionId + ": " + exception.getMessage(), Verbose.LogLevel.ERROR, tag);
            } catch (Exception logError) {
               logError.printStackTrace();
            }
         }

         return new FailureResult(exception);
      }
   }
}
