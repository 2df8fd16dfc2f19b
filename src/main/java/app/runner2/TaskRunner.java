/*
 * Runs one deferred call chosen by an integer kind, so many small jobs can share a single Runnable
 * type. Each instance holds a kind, a receiver object and one argument; run() switches on the
 * kind, casts target and argument to the types that branch expects, and either works inline or
 * calls a private helper. The larger branches upload recorded session files under a per-session
 * lock, handle one parsed RTSP message for a client session, and update crash-reporting state
 * before replying through a callback. The other branches forward a value or an error to a
 * callback, listener or service.
 */
package app.runner2;

import playback.RtspException;

import mediautil.RtspUtils;
import mediautil.ValueConsumer;

import app.webview.ContextHolder;

import rtsp.BandIndex;
import rtsp.Range;
import rtsp.FailureLogger;
import rtsp.KeepAliveTask;
import rtsp.MessageWriter;
import rtsp.RtpInfo;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspSession;
import rtsp.SessionHeader;
import rtsp.UnsupportedTransportException;

import capture.CaptureConfig;
import app.session.EncryptionLogMessage;
import capture.Injector;
import app.session.ProcessVisibilityTracker;
import app.session.ScreenMode;
import app.session.FragmentTagCandidate;
import app.session.ScreenTaggingCoordinator;
import app.session.ScreenNameResolver;
import app.session.ScreenSource;
import app.session.SessionCoordinator;
import app.session.SessionLifecycleCoordinator;
import app.session.SampleBuilder;
import app.session.SessionStore;
import app.session.CheckpointManager;
import capture.TouchHandler;
import app.session.TouchEventDispatcher;
import app.session.UploadManager;
import app.session.VideoData;
import app.session.VisibilityTransition;

import session.SessionConfig;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenshot.screenshotTaker.OcclusionReadyCallback;

import observers.ActivityObserver;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import java.util.ListIterator;

import parsing.ParserException;

import app.logging.AnrEventHandler;
import app.logging.ExceptionLogMessage;

import dispatch.EventDispatcher;

import app.capture.TaskRunnable;


import tasks.PendingCallback;

import androidx.credentials.CredentialManagerCallback;

import R.CredentialException;

import callbacks.CallbackHolder;

import providers.CallbackProvider;


import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import apps.AppRegistry;

import app.activity.ActivityRecord;
import screens.TextHandler;
import screens.TextSink;

import replies.ReplyCallback;

import crashhandling.CrashlyticsHandler;

import crashreports.Crashlytics;

import crashcore.CrashController;


import fragments.FragmentHost;
import fragments.FragmentRecord;
import fragments.FragmentNode;

import occlusion.OcclusionBridge;

import results.ResultCallback;

import rtspclient.ResponseHandler;

import headers.HeaderBuilder;

import text.LineJoiner;

import messaging.MessageSender;

import listeners.ErrorListener;

import auth.Credentials;

/**
 * No branch writes to the runner's own fields, so calling run() again repeats the same work with
 * the same target and argument.
 */
public final class TaskRunner implements Runnable {
   /**
    * Picks the branch in run(): 0 to 28 each have their own case, and any other value, negative
    * ones included, falls to the default branch.
    */
   public final int kind;
   /**
    * Receiver of the work; the branch chosen by kind casts it, so a target of the wrong type fails
    * with ClassCastException only when run() executes.
    */
   public final Object target;
   /**
    * Payload for the target, cast per kind like target; for kind 0 it is another TaskRunner that
    * runs nested inside the first.
    */
   public final Object argument;

   /**
    * Stores the three values as given, with no check that kind matches the types of target and
    * argument.
    */
   public TaskRunner(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Always builds a kind 5 runner, so run() writes the byte array to the writer's output stream.
    */
   public TaskRunner(MessageWriter writer, byte[] bytes, List extraHeaders) {
      this.kind = 5;
      this.target = writer;
      this.argument = bytes;
   }

   /**
    * Kind 7: records a primary session file for an upload, or discards it, while holding the lock
    * for that session id, and asks for a flush only after the lock is released.
    */
   private final void uploadSessionFile() {
      UploadManager manager = (UploadManager)this.target;
      VideoData data = (VideoData)this.argument;
      SessionCoordinator coordinator = manager.store;
      String localSessionId = data.localSessionId;
      final File file = data.file;
      boolean changed = false;
      // An empty id is logged and returns at once, with no lock taken and no flush requested.
      if (localSessionId.isEmpty()) {
         Verbose.debugE(new AnrEventHandler(22), Verbose.LogTag.SESSION_UPLOAD);
      } else {
         // one lock per session id, the session store's own
         ReentrantLock lock = SessionStore.lockFor(localSessionId);
         // lock() stays outside the try so finally only unlocks a held lock.
         lock.lock();

         try {
            // A locked session keeps nothing from this call: the file is deleted, no record is
            // created, and changed stays false.
            if (coordinator.isSessionLocked(localSessionId)) {
               if (file != null) {
                  file.delete();
               }
            } else {
               // Folder and backend id only overwrite the record when the incoming value is
               // non-null, so a later call carrying nulls keeps what an earlier call set.
               SampleBuilder record = coordinator.getOrCreateSession(localSessionId);
               File sessionFolder = data.sessionFolder;
               if (sessionFolder != null) {
                  record.attachFile(sessionFolder);
               }

               String sessionBackendId = data.backendSessionId;
               if (sessionBackendId != null) {
                  record.backendId = sessionBackendId;
               }

               boolean isEncrypted = data.encrypted;
               // Only an existing file with at least one byte is registered; a zero-length or
               // missing file takes the else branch.
               if (file != null && file.exists() && file.length() > 0L) {
                  boolean fileIsZip = file.getName().endsWith(".zip");
                  boolean fileEncrypted;
                  // When the encrypted flag and the name disagree, the name decides and the
                  // mismatch is logged: a file named "s.zip" with encrypted false is registered as
                  // encrypted, and "s.mp4" with encrypted true as not encrypted.
                  if (isEncrypted && !fileIsZip) {
                     Verbose.debugE(new EncryptionLogMessage(file, localSessionId, 1), Verbose.LogTag.SESSION_UPLOAD);
                     fileEncrypted = false;
                  } else if (!isEncrypted && fileIsZip) {
                     Verbose.debugE(new EncryptionLogMessage(file, localSessionId, 2), Verbose.LogTag.SESSION_UPLOAD);
                     fileEncrypted = true;
                  } else {
                     fileEncrypted = isEncrypted;
                  }

                  manager.setPrimaryFile(localSessionId, file, fileEncrypted);
               } else {
                  // An empty or absent file is removed from disk if it exists, and the session is
                  // ended through terminate.
                  if (file != null && file.exists()) {
                     file.delete();
                  }

                  manager.terminate(localSessionId);
               }

               SessionCoordinator cache = manager.cache;
               SampleBuilder found = coordinator.findSession(localSessionId);
               cache.getClass();
               // A flush is wanted only once the video is ready and the data is ready or not expected.
               // changed is set last, so an exception earlier in the block leaves it false.
               if (found != null && found.videoReady && (found.dataReady || !found.pending)) {
                  changed = true;
               }
            }
         } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the task ends normally and the lock is
            // still released in finally.
            Verbose.debugE(new ExceptionLogMessage(8, e), Verbose.LogTag.SESSION_UPLOAD);
         } finally {
            lock.unlock();
         }
      }

      // requestFlush runs after unlock, so the flush work is not done while this session's lock is
      // held.
      if (changed) {
         manager.requestFlush();
      }

   }

   /**
    * Kind 10. If grouping or submitting throws, running is reset to false so it is not left set,
    * and the error is rethrown.
    */
   private final void scheduleMappedTask() {
      // Kind 10 receives the dispatcher as target and its queued events as argument.
      EventDispatcher dispatcher = (EventDispatcher)this.target;
      ArrayList eventQueueRef = (ArrayList)this.argument;
      dispatcher.getClass();

      try {
         // Groups the queued events, then submits one TaskRunnable that carries the dispatcher,
         // the raw list and the grouping together.
         Map grouped = EventDispatcher.groupBy(eventQueueRef);
         ((ScheduledExecutorService)dispatcher.executor).execute(new TaskRunnable(dispatcher, eventQueueRef, grouped, 12));
      } catch (Throwable e) {
         ((AtomicBoolean)dispatcher.running).set(false);
         throw e;
      }

   }

   /**
    * Kind 11: installs a new visibility listener and brings it up to date with the last recorded
    * transition.
    */
   private final void swapListener() {
      ProcessVisibilityTracker tracker = (ProcessVisibilityTracker)this.target;
      SessionLifecycleCoordinator newListener = (SessionLifecycleCoordinator)this.argument;
      Intrinsics.checkNotNullParameter(tracker, "this$0");
      Intrinsics.checkNotNullParameter(newListener, "$newListener");
      // getAndSet swaps atomically, so two racing swaps each see a different previous listener.
      Object oldListener = tracker.visibilityListener.getAndSet(newListener);
      // Passing the listener that is already installed changes nothing and replays nothing.
      if (oldListener != newListener) {
         VisibilityTransition lastChange = (VisibilityTransition)tracker.lastVisibilityChange.get();
         if (lastChange != null) {
            // Replays the stored transition, so a newly installed listener learns the current
            // visibility without waiting for the next change; with no transition recorded yet,
            // nothing is sent.
            ProcessVisibilityTracker.dispatchVisibilityChange(newListener, lastChange);
         }
      }

   }

   /**
    * Kind 14: hands the callback and the Kotlin ObjectRef to a static helper on
    * CredentialProviderPlayServicesImpl.
    */
   private final void runCredentialCallback() {
      CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o((CredentialManagerCallback)this.target, (ObjectRef)this.argument);
   }

   /**
    * Kind 13: hands the callback and the exception to another static helper on the same class.
    */
   private final void runCredentialFailure() {
      CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I((CredentialManagerCallback)this.target, (Exception)this.argument);
   }

   /**
    * Kind 15: deletes the AppRegistry instance named by the target string and completes the
    * argument with Unit or an exception.
    */
   private final void completeSafely() {
      String methodName = (String)this.target;
      K3.j completer = (K3.j)this.argument;
      Unit unit = Unit.INSTANCE;

      try {
         AppRegistry.getInstance(methodName).delete();
         completer.setResult(unit);
      } catch (IllegalStateException e) {
         completer.setResult(unit);
      } catch (Exception e) {
         // Any other exception is passed to the completer as a failure.
         completer.setException(e);
      }

   }

   /**
    * Kind 16: reports the argument to the callback as an error; the argument must be a Throwable.
    */
   private final void reportResult() {
      ((CredentialManagerCallback)this.target).onError((Throwable)this.argument);
   }

   /**
    * Kind 17: passes the argument to the callback as a success result.
    */
   private final void deliverOnResult() {
      ((CredentialManagerCallback)this.target).onResult((Q.l_2)this.argument);
   }

   /**
    * Kind 18: hands the argument to the consumer unchanged, null included.
    */
   private final void acceptValue() {
      ((ValueConsumer)this.target).accept(this.argument);
   }

   /**
    * Kind 19: sends the observer to the session config's onEvent.
    */
   private final void dispatchEvent() {
      ((SessionConfig)this.target).onEvent((ActivityObserver)this.argument);
   }

   /**
    * Kind 20: the sink is cast to TextHandler, so a sink of any other type fails with
    * ClassCastException.
    */
   private final void bindString() {
      TextSink sink = (TextSink)this.target;
      String value = (String)this.argument;
      ((TextHandler)sink).apply(value);
   }

   /**
    * Kind 21: answers once whether unsent crash reports exist and replies through the callback; a
    * failure goes to sendError.
    */
   private final void checkUnsentReports() {
      ReplyCallback callback = (ReplyCallback)this.target;
      CrashlyticsHandler helper = (CrashlyticsHandler)this.argument;

      try {
         CrashController controller = Crashlytics.getInstance().core.controller;
         K3.i_2 task;
         // compareAndSet lets only the first call in a process take the real unsent-reports task;
         // every later call logs a warning and gets a result of false at once.
         if (controller.checkStarted.compareAndSet(false, true)) {
            task = controller.unsentReports.task;
         } else {
            Log.w("FirebaseCrashlytics", "checkForUnsentReports should only be called once per execution.", null);
            task = K3.Tasks.forResult(Boolean.FALSE);
         }

         // Blocks the running thread until the task gives its answer, so this kind should not be
         // posted to a thread that must stay responsive.
         Boolean result = (Boolean)K3.Tasks.await(task);
         callback.invoke(k7.f.boxImpl(result));
      } catch (Exception e) {
         helper.getClass();
         // Every exception from lookup, waiting or the callback itself reaches sendError along
         // with the callback.
         CrashlyticsHandler.sendError(callback, e);
      }

   }

   /**
    * Kind 22: replies with the controller core's collectionEnabled value as it is at the moment
    * the task runs.
    */
   private final void fetchCrashlyticsEnabled() {
      ReplyCallback callback = (ReplyCallback)this.target;
      CrashlyticsHandler helper = (CrashlyticsHandler)this.argument;

      try {
         Boolean enabled = Crashlytics.getInstance().core.collectionEnabled;
         callback.invoke(k7.f.boxImpl(enabled));
      } catch (Exception e) {
         helper.getClass();
         CrashlyticsHandler.sendError(callback, e);
      }

   }

   /**
    * Kind 23: offers false as the send decision, then replies with Unit.
    */
   private final void setDataCollectionDisabled() {
      ReplyCallback callback = (ReplyCallback)this.target;
      CrashlyticsHandler helper = (CrashlyticsHandler)this.argument;

      try {
         CrashController controller = Crashlytics.getInstance().core.controller;
         // The callback receives Unit whatever trySetResult returns, so the reply does not show
         // whether this decision replaced an earlier one.
         controller.sendDecision.trySetResult(Boolean.FALSE);
         K3.i_2 decisionTask = controller.decisionMade.task;
         Unit unit = Unit.INSTANCE;
         callback.invoke(k7.f.boxImpl(unit));
      } catch (Exception e) {
         helper.getClass();
         CrashlyticsHandler.sendError(callback, e);
      }

   }

   /**
    * Kind 24: offers true as the send decision, then replies with Unit, in the same way as kind
    * 23.
    */
   private final void setDataCollectionEnabled() {
      ReplyCallback callback = (ReplyCallback)this.target;
      CrashlyticsHandler helper = (CrashlyticsHandler)this.argument;

      try {
         CrashController controller = Crashlytics.getInstance().core.controller;
         controller.sendDecision.trySetResult(Boolean.TRUE);
         K3.i_2 decisionTask = controller.decisionMade.task;
         Unit unit = Unit.INSTANCE;
         callback.invoke(k7.f.boxImpl(unit));
      } catch (Exception e) {
         helper.getClass();
         CrashlyticsHandler.sendError(callback, e);
      }

   }

   /**
    * Kind 25: reads the error from the ObjectRef's element when the task runs, not when it was
    * posted, so a value stored after posting is the one delivered.
    */
   private final void emitValue() {
      CallbackHolder eventSink = (CallbackHolder)this.target;
      ObjectRef result = (ObjectRef)this.argument;
      eventSink.getCallback().onError((Throwable)result.element);
   }

   /**
    * Kind 26: sends the credential exception straight to the holder's current callback.
    */
   private final void emitRecord() {
      CallbackHolder eventSink = (CallbackHolder)this.target;
      CredentialException error = (CredentialException)this.argument;
      eventSink.getCallback().onError(error);
   }

   /**
    * Kind 27: sends the argument to the holder's current callback as a success result.
    */
   private final void emitLoad() {
      CallbackHolder eventSink = (CallbackHolder)this.target;
      Q.l_2 result = (Q.l_2)this.argument;
      eventSink.getCallback().onResult(result);
   }

   /**
    * Kind 28: passes the intent and the command latch to the messaging service's static P.O call.
    */
   private final void handleBackgroundMessage() {
      Intent intent = (Intent)this.target;
      CountDownLatch commandLatch = (CountDownLatch)this.argument;
      FlutterFirebaseMessagingBackgroundService.P.O(intent, commandLatch);
   }

   @Override
   public final void run() {
      int localizedTemplate = this.kind;
      switch (localizedTemplate) {
         case 0: {
            // Kind 0 wraps another runner: the listener is told first, then prepare and the nested
            // run both happen while state.lock is held.
            GuardedTask task = (GuardedTask)this.target;
            TaskRunner next = (TaskRunner)this.argument;
            ((RunListener)task.listener).onRun();
            LockedState state = (LockedState)task.state;
            // Holding the lock across prepare and next.run means other code synchronized on the
            // same lock cannot slip in between the two steps.
            synchronized (state.lock) {
               state.prepare();
               next.run();
            }
            return;
         }
         case 1: {
            Engine viewerEngine = (Engine)this.target;
            ContextHolder holder = (ContextHolder)this.argument;
            // Stores the evaluation result in pendingValue, replacing any earlier value.
            viewerEngine.pendingValue.set(viewerEngine.evaluate(holder, viewerEngine.settings, 0));
            return;
         }
         case 2: {
            JobService service = (JobInfoSchedulerService)this.target;
            JobParameters parameters = (JobParameters)this.argument;
            int unusedFlag = JobInfoSchedulerService.x;
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            service.jobFinished(parameters, false);
            return;
         }
         case 3: {
            OcclusionBridge bridge = (OcclusionBridge)this.target;
            OcclusionReadyCallback occlusionCallback = (OcclusionReadyCallback)this.argument;
            // Asks the platform side for occlusion rectangles over the method channel; the reply
            // goes to a ResultCallback of kind 2 that carries the bridge and the ready callback.
            bridge.plugin.channel.invokeMethod("requestOcclusionRects", null, new ResultCallback(2, bridge, occlusionCallback));
            return;
         }
         case 4: {
            // Kind 4 handles one RTSP message that arrives as lines: a status line makes it a
            // response to a pending request, and anything else is treated as a request from the
            // server, answered with a fixed refusal.
            ResponseHandler handler = (ResponseHandler)this.target;
            List lines = (ImmutableList)this.argument;
            RtspSession rtspSession = (RtspSession)handler.client;
            rtspSession.getClass();
            MessageSender rtspSender = rtspSession.sender;
            SparseArray pendingRequests = rtspSession.pendingRequests;
            Pattern statusPattern = RtspMessageUtil.STATUS_LINE_PATTERN;
            // The first line decides the branch; a line that does not match the status pattern
            // goes to the request branch, which rejects it with IllegalArgumentException if it
            // does not match the request pattern either.
            if (statusPattern.matcher((CharSequence)lines.get(0)).matches()) {
               Matcher rtspResponseMatcher = statusPattern.matcher((CharSequence)lines.get(0));
               Preconditions.checkArgument(rtspResponseMatcher.matches());
               String statusText = rtspResponseMatcher.group(1);
               statusText.getClass();
               // Group 1 of the status line is parsed as the numeric status; a non-numeric group
               // throws NumberFormatException before the try below.
               int rtspResponseStatus = Integer.parseInt(statusText);
               int emptyLineIndex = lines.indexOf("");
               Preconditions.checkArgument(emptyLineIndex > 0);
               List headerLines = lines.subList(1, emptyLineIndex);
               HeaderBuilder builder = new HeaderBuilder(27);
               builder.addAll(headerLines);
               RtspHeaders responseHeaders = new RtspHeaders(builder);
               String separator = RtspMessageUtil.CRLF;
               LineJoiner joiner = new LineJoiner(separator);
               int bodyStartIndex = emptyLineIndex + 1;
               String bodyString = joiner.join(lines.subList(bodyStartIndex, lines.size()));
               String cseqText = responseHeaders.get("CSeq");
               cseqText.getClass();
               // A response without a CSeq header throws at the getClass null check, outside the
               // try, so the exception leaves run() and is not dispatched as a session error.
               int cseq = Integer.parseInt(cseqText);
               ErrorListener log = rtspSession.listener;
               BandIndex request = (BandIndex)pendingRequests.get(cseq);
               // A CSeq with no pending request is ignored; a matching one is removed first, so a
               // repeated response with the same CSeq is dropped.
               if (request != null) {
                  pendingRequests.remove(cseq);
                  int rtspRequestOpcode = request.method;

                  try {
                     if (rtspResponseStatus != 200) {
                        if (rtspResponseStatus != 401) {
                           if (rtspResponseStatus != 461) {
                              if (rtspResponseStatus != 301 && rtspResponseStatus != 302) {
                                 // Any status other than 200, 401, 461, 301 or 302 ends in an
                                 // RtspException named after the request method and status, for
                                 // example "<method> 404".
                                 String message = RtspMessageUtil.methodName(rtspRequestOpcode) + " " + rtspResponseStatus;
                                 RtspSession.dispatchError(rtspSession, new RtspException(message));
                                 return;
                              }

                              // A redirect resets the session state to 0 unless the state is
                              // already -1, which is left unchanged.
                              if (rtspSession.state != -1) {
                                 rtspSession.state = 0;
                              }

                              String location = responseHeaders.get("Location");
                              if (location == null) {
                                 log.onError("Redirection without new location.", null);
                                 return;
                              }

                              rtspSession.uri = Uri.parse(location);
                              // Credentials embedded in the new URI replace the stored ones; when
                              // absent, no credentials are kept for the redirected request.
                              Credentials sessionInfo = RtspMessageUtil.parseCredentials(rtspSession.uri);
                              rtspSession.credentials = sessionInfo;

                              Uri uri = rtspSession.uri;
                              String sessionToken = rtspSession.sessionId;
                              rtspSender.getClass();
                              // Restarts at the new location with request method 2, the one sent
                              // with Accept "application/sdp", using the same session id.
                              rtspSender.send(rtspSender.buildRequest(2, sessionToken, ImmutableMap.of("Accept", "application/sdp"), uri));
                              return;
                           }

                           String message = RtspMessageUtil.methodName(rtspRequestOpcode) + " " + rtspResponseStatus;
                           String transport = request.headers.get("Transport");
                           transport.getClass();
                           Exception exception;
                           // For request method 10, a 461 answer whose Transport header lacks
                           // "TCP" becomes UnsupportedTransportException; every other 461 becomes
                           // a plain RtspException.
                           if (rtspRequestOpcode == 10 && !transport.contains("TCP")) {
                              exception = new UnsupportedTransportException(message);
                           } else {
                              exception = new RtspException(message);
                           }

                           RtspSession.dispatchError(rtspSession, exception);
                           return;
                        }

                        // Authentication is retried at most once, and only when credentials exist;
                        // a second 401, or a 401 with no credentials, is reported as an error.
                        if (rtspSession.credentials != null && !rtspSession.authRetried) {
                           ImmutableList wwwAuthenticateHeaders = responseHeaders.values.get(RtspHeaders.normalize("WWW-Authenticate"));
                           if (wwwAuthenticateHeaders.isEmpty()) {
                              // This ParserException is caught by the handler at the end of the
                              // try and reported as an RtspException.
                              throw ParserException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                           }

                           // stop at the first challenge of type 2
                           for (int i = 0; i < wwwAuthenticateHeaders.size(); i++) {
                              rtspSession.authInfo = RtspMessageUtil.parseAuthHeader((String)wwwAuthenticateHeaders.get(i));
                              if (rtspSession.authInfo.type == 2) {
                                 break;
                              }
                           }

                           // If no challenge has type 2, authInfo keeps the last header parsed;
                           // the last request is then sent again and authRetried is set so the
                           // next 401 fails.
                           rtspSender.retryLast();
                           rtspSession.authRetried = true;
                           return;
                        }

                        String message = RtspMessageUtil.methodName(rtspRequestOpcode) + " " + rtspResponseStatus;
                        RtspSession.dispatchError(rtspSession, new RtspException(message));
                        return;
                     }

                     // On status 200 the action depends on which request this answers; methods 1,
                     // 3, 7, 8, 9, 11 and 12 need nothing further.
                     switch (rtspRequestOpcode) {
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                           return;
                        case 2:
                           // The DESCRIBE answer goes to handleDescribe together with its headers
                           // and a FailureLogger built from the body text.
                           handler.handleDescribe(new ResponseHandler(22, responseHeaders, FailureLogger.from(bodyString)));
                           return;
                        case 4: {
                           // Once a keep-alive task exists, this answer is ignored, so the
                           // describe request below is only sent before playback has started.
                           List publicMethods = ImmutableList.copyOf(RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public")));
                           if (rtspSession.keepAlive != null) {
                              return;
                           }

                           // An empty Public list is read as allowing method 2; only a non-empty
                           // list without it stops the sequence with an error.
                           if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                              log.onError("DESCRIBE not supported.", null);
                              return;
                           }

                           Uri uri = rtspSession.uri;
                           String sessionToken = rtspSession.sessionId;
                           rtspSender.getClass();
                           rtspSender.send(rtspSender.buildRequest(2, sessionToken, ImmutableMap.of("Accept", "application/sdp"), uri));
                           return;
                        }
                        case 5:
                           handler.handlePause();
                           return;
                        case 6: {
                           String rangeText = responseHeaders.get("Range");
                           Range responseRange;
                           if (rangeText == null) {
                              // With no Range header, Range.DEFAULT supplies the start position
                              // that is reported to the listener.
                              responseRange = Range.DEFAULT;
                           } else {
                              responseRange = Range.parse(rangeText);
                           }

                           ImmutableList rangeInfo;
                           try {
                              String rtpInfoText = responseHeaders.get("RTP-Info");
                              if (rtpInfoText == null) {
                                 ListIterator emptyCursor = ImmutableList.of().listIterator();
                                 rangeInfo = ImmutableList.of();
                              } else {
                                 rangeInfo = RtpInfo.parse(rtspSession.uri, rtpInfoText);
                              }
                           } catch (ParserException e) {
                              ListIterator emptyCursor = ImmutableList.of().listIterator();
                              rangeInfo = ImmutableList.of();
                           }

                           ImmutableList rangeInfoPositions = ImmutableList.copyOf(rangeInfo);
                           int playState = rtspSession.state;
                           // Only states 1 and 2 may receive this answer; any other state throws
                           // IllegalStateException, which the catch below does not handle, so it
                           // leaves run().
                           Preconditions.checkState(playState == 1 || playState == 2);
                           rtspSession.state = 2;
                           if (rtspSession.keepAlive == null) {
                              // Keep-alive fires at half the session timeout, for example every
                              // 30000 ms when timeoutMs is 60000, and is created and scheduled
                              // only once per session.
                              long keepAliveDelay = rtspSession.timeoutMs / 2L;
                              KeepAliveTask keepAliveTask = new KeepAliveTask(rtspSession, keepAliveDelay);
                              rtspSession.keepAlive = keepAliveTask;
                              if (!keepAliveTask.scheduled) {
                                 keepAliveTask.scheduled = true;
                                 keepAliveTask.handler.postDelayed(keepAliveTask, keepAliveDelay);
                              }
                           }

                           // pendingSeekUs is reset to this fixed value before the listener is
                           // told that playback started.
                           rtspSession.pendingSeekUs = -9223372036854775807L;
                           // The range start is in milliseconds and goes through msToUs before it
                           // reaches the listener, along with the per-track RTP-Info entries.
                           rtspSession.playbackListener.onPlaybackStarted(RtspUtils.msToUs(responseRange.startMs), rangeInfoPositions);
                           return;
                        }
                        case 10: {
                           String sessionHeaderValue = responseHeaders.get("Session");
                           String transportHeaderValue = responseHeaders.get("Transport");
                           // Both headers are required; a missing one throws ParserException,
                           // which the catch below reports as an RtspException.
                           if (sessionHeaderValue == null || transportHeaderValue == null) {
                              throw ParserException.malformed("Missing mandatory session or transport header", null);
                           }

                           SessionHeader parsedSession = RtspMessageUtil.parseSessionHeader(sessionHeaderValue);
                           Preconditions.checkState(rtspSession.state != -1);
                           // State 1 is recorded together with the server's session id and
                           // timeout, and continueSetup runs last so it sees both values.
                           rtspSession.state = 1;
                           rtspSession.sessionId = parsedSession.id;
                           rtspSession.timeoutMs = parsedSession.timeoutMs;
                           rtspSession.continueSetup();
                           return;
                        }
                        default:
                           // A 200 answer to a method not listed above throws
                           // IllegalStateException, which is not caught here.
                           throw new IllegalStateException();
                     }
                  } catch (ParserException | IllegalArgumentException exception) {
                     // Only parse and argument failures become session errors;
                     // IllegalStateException and other exceptions pass up through run().
                     RtspSession.dispatchError(rtspSession, new RtspException(exception));
                  }
               }
            } else {
               // A request from the server is parsed only to check that it is well formed and to
               // read its CSeq; the method, URI and body are not acted on.
               Matcher rtspRequestMatcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence)lines.get(0));
               Preconditions.checkArgument(rtspRequestMatcher.matches());
               String methodText = rtspRequestMatcher.group(1);
               methodText.getClass();
               RtspMessageUtil.parseMethod(methodText);
               String uriText = rtspRequestMatcher.group(2);
               uriText.getClass();
               Uri.parse(uriText);
               int headerParamsEndIndex = lines.indexOf("");
               Preconditions.checkArgument(headerParamsEndIndex > 0);
               List headerLines = lines.subList(1, headerParamsEndIndex);
               HeaderBuilder builder = new HeaderBuilder(27);
               builder.addAll(headerLines);
               RtspHeaders requestHeaders = new RtspHeaders(builder);
               String separator = RtspMessageUtil.CRLF;
               new LineJoiner(separator).join(lines.subList(headerParamsEndIndex + 1, lines.size()));
               String cseqText = requestHeaders.get("CSeq");
               cseqText.getClass();
               int cseq = Integer.parseInt(cseqText);
               RtspSession owner = (RtspSession)rtspSender.payload;
               String userAgent = owner.userAgent;
               String sessionToken = owner.sessionId;
               // The reply reuses the incoming CSeq together with the session's user agent and
               // session id.
               HeaderBuilder responseBuilder = new HeaderBuilder(userAgent, cseq, sessionToken);
               RtspHeaders responseHeaders = new RtspHeaders(responseBuilder);
               // Every request from the server is answered with status 405 and an empty body.
               MessageSender rtspResponse = new MessageSender(405, responseHeaders, "");
               RtspHeaders headersToSend = (RtspHeaders)rtspResponse.extra;
               int status = rtspResponse.number;
               Preconditions.checkArgument(headersToSend.get("CSeq") != null);
               ImmutableList.Builder output = ImmutableList.builderWithExpectedSize(4);
               String reason;
               // Each status that can be sent maps to its reason phrase; any other status throws
               // IllegalArgumentException before anything is sent.
               switch (status) {
                  case 200:
                     reason = "OK";
                     break;
                  case 301:
                     reason = "Move Permanently";
                     break;
                  case 302:
                     reason = "Move Temporarily";
                     break;
                  case 400:
                     reason = "Bad Request";
                     break;
                  case 401:
                     reason = "Unauthorized";
                     break;
                  case 404:
                     reason = "Not Found";
                     break;
                  case 405:
                     reason = "Method Not Allowed";
                     break;
                  case 454:
                     reason = "Session Not Found";
                     break;
                  case 455:
                     reason = "Method Not Valid In This State";
                     break;
                  case 456:
                     reason = "Header Field Not Valid";
                     break;
                  case 457:
                     reason = "Invalid Range";
                     break;
                  case 461:
                     reason = "Unsupported Transport";
                     break;
                  case 500:
                     reason = "Internal Server Error";
                     break;
                  case 505:
                     reason = "RTSP Version Not Supported";
                     break;
                  default:
                     throw new IllegalArgumentException();
               }

               String deviceInfo = RtspUtils.DEVICE_INFO;
               // The reply lines are the status line, then one "Name: value" line per header
               // value, then an empty line, then the body.
               output.add("RTSP/1.0 " + status + " " + reason);
               ImmutableListMultimap headerValues = headersToSend.values;
               Iterator iterator = headerValues.keySet().iterator();
               while (iterator.hasNext()) {
                  String headerName = (String)iterator.next();
                  ImmutableList values = headerValues.get(headerName);
                  for (int i = 0; i < values.size(); i++) {
                     Object[] formatArgs = {headerName, values.get(i)};
                     // Locale.US keeps the formatting of header lines the same whatever the device
                     // locale.
                     output.add(String.format(Locale.US, "%s: %s", formatArgs));
                  }
               }

               output.add("");
               output.add((String)rtspResponse.payload);
               ImmutableList message = output.build();
               owner.outputChannel.send(message);
               int lastSequence = rtspSender.number;
               cseq++;
               // The sender's next sequence number never goes backwards: with number 5 and an
               // incoming CSeq of 7 it becomes 8, and with number 9 it stays 9.
               rtspSender.number = Math.max(lastSequence, cseq);
            }

            return;
         }
         case 5: {
            MessageWriter writer = (MessageWriter)this.target;
            byte[] bytes = (byte[])this.argument;
            writer.getClass();

            try {
               // Any exception from the write is caught and dropped, so the task ends without
               // reporting it.
               writer.output.write(bytes);
            } catch (Exception e) {
            }

            return;
         }
         case 6: {
            // Kind 6 is the secondary-file counterpart of kind 7: it takes the same per-session
            // lock and uses the same rule for requesting a flush.
            UploadManager manager = (UploadManager)this.target;
            VideoData data = (VideoData)this.argument;
            SessionCoordinator coordinator = manager.store;
            String localSessionId = data.localSessionId;
            final File file = data.file;
            boolean changed = false;
            // A null or empty id skips all the work, so no lock is taken and no flush is
            // requested.
            if (localSessionId != null && !localSessionId.isEmpty()) {
               // one lock per session id, the session store's own
               ReentrantLock lock = SessionStore.lockFor(localSessionId);
               lock.lock();

               try {
                  if (!coordinator.isSessionLocked(localSessionId)) {
                     SampleBuilder record = coordinator.getOrCreateSession(localSessionId);
                     File sessionFolder = data.sessionFolder;
                     if (sessionFolder != null) {
                        record.attachFile(sessionFolder);
                     }

                     String sessionBackendId = data.backendSessionId;
                     if (sessionBackendId != null) {
                        record.backendId = sessionBackendId;
                     }

                     // A non-empty file is registered as the secondary file, keeping the encrypted
                     // flag as given with no check against the file name.
                     if (file.exists() && file.length() > 0L) {
                        manager.setSecondaryFile(localSessionId, file, data.encrypted);
                        SessionCoordinator cache = manager.cache;
                        SampleBuilder found = coordinator.findSession(localSessionId);
                        cache.getClass();
                        if (found != null && found.videoReady && (found.dataReady || !found.pending)) {
                           changed = true;
                        }
                     } else {
                        // An empty or missing file also ends the session: the uploader cleans up
                        // the record and the coordinator deletes the session.
                        if (file.exists()) {
                           file.delete();
                        }

                        manager.uploader.cleanupSession(record);
                        coordinator.deleteSession(localSessionId);
                     }
                  } else {
                     // A locked session only gets its file deleted, and changed stays false.
                     file.delete();
                  }
               } catch (Exception e) {
                  // Errors are logged with code 9 and the lock is still released in finally.
                  Verbose.debugE(new ExceptionLogMessage(9, e), Verbose.LogTag.SESSION_UPLOAD);
               } finally {
                  lock.unlock();
               }
            }

            if (changed) {
               // As in kind 7, the flush is requested only after unlock.
               manager.requestFlush();
            }

            return;
         }
         case 7:
            this.uploadSessionFile();
            return;
         case 8: {
            // Kind 8 tags a resumed fragment as the current screen; running is reset to false on
            // every path through the branch.
            PendingCallback owner = (PendingCallback)this.target;
            FragmentRecord fragmentOwner = (FragmentRecord)this.argument;
            SignInHubActivity activity = null;
            ActivityRecord activityRecord;
            FragmentNode fragment;

            try {
               activityRecord = (ActivityRecord)owner.handler;
               fragment = (FragmentNode)owner.fragment;
               // An unset fragment throws through Kotlin's uninitialized-property helper; the
               // catch resets running and rethrows.
               if (fragment == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("fragment");
                  throw null;
               }
            } catch (Throwable e) {
               owner.running = false;
               throw e;
            }

            try {
               FragmentHost fragmentActivity = fragment.host;
               // With no host, the activity passed on is null.
               SignInHubActivity hostActivity = fragmentActivity != null ? fragmentActivity.activity : activity;
               // The resolver decides whether this fragment names a screen; a null result skips
               // tagging.
               FragmentTagCandidate fragmentInfo = ((ScreenNameResolver)activityRecord.data).onViewResumed(fragmentOwner, fragment);
               if (fragmentInfo != null) {
                  // Tagging uses automatic-fragment mode with the fragment-resumed source and the
                  // resolved screen name.
                  activityRecord.coordinator.tagScreen(hostActivity, ScreenMode.AUTO_FRAGMENT, ScreenSource.FRAGMENT_RESUMED, fragmentInfo.screenName, null);
               }
            } catch (Throwable e) {
            }

            // Errors from resolving or tagging were caught without a trace above, so running is
            // reset here and the task returns normally.
            owner.running = false;
            return;
         }
         case 9: {
            TouchEventDispatcher tracker = (TouchEventDispatcher)this.target;
            MotionEvent sample = (MotionEvent)this.argument;
            // Kind 9 delivers a touch to the injected touch handler; this task owns the event.
            tracker.getClass();

            try {
               CaptureConfig config = CaptureConfig.INSTANCE;
               Injector.get().touchHandler.getValue().onTouch(sample);
            } finally {
               // The event is recycled even when the handler throws, so neither the handler nor
               // the poster may keep using it after this task runs.
               sample.recycle();
            }

            return;
         }
         case 10:
            this.scheduleMappedTask();
            return;
         case 11:
            this.swapListener();
            return;
         case 12: {
            CheckpointManager manager = (CheckpointManager)this.target;
            String thresholdReason = (String)this.argument;
            Intrinsics.checkNotNullParameter(manager, "this$0");
            Intrinsics.checkNotNullParameter(thresholdReason, "$thresholdReason");
            // Kind 12 writes a checkpoint for the given reason, after Kotlin null checks on the
            // manager and the reason.
            manager.writeCheckpoint(thresholdReason);
            return;
         }
         case 13:
            this.runCredentialFailure();
            return;
         case 14:
            this.runCredentialCallback();
            return;
         case 15:
            this.completeSafely();
            return;
         case 16:
            this.reportResult();
            return;
         case 17:
            this.deliverOnResult();
            return;
         case 18:
            this.acceptValue();
            return;
         case 19:
            this.dispatchEvent();
            return;
         case 20:
            this.bindString();
            return;
         case 21:
            this.checkUnsentReports();
            return;
         case 22:
            this.fetchCrashlyticsEnabled();
            return;
         case 23:
            this.setDataCollectionDisabled();
            return;
         case 24:
            this.setDataCollectionEnabled();
            return;
         case 25:
            this.emitValue();
            return;
         case 26:
            this.emitRecord();
            return;
         case 27:
            this.emitLoad();
            return;
         case 28:
            this.handleBackgroundMessage();
            return;
         default: {
            // The default branch treats target as a CallbackProvider and argument as a
            // CredentialException, so an unlisted kind with other types fails with
            // ClassCastException.
            CallbackProvider provider = (CallbackProvider)this.target;
            CredentialException error = (CredentialException)this.argument;
            provider.getCallback().onError(error);
            return;
         }
      }
   }
}
