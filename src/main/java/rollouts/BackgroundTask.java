/*
 * Runs one of several background jobs picked by an integer code, casting its four untyped slots to
 * the argument types that job expects. The jobs write session metadata and rollout state to files,
 * schedule transport events, post-process a finished video recording, forward analytics values and
 * Dart errors to crash reporting, hand results back through a Handler or a CountDownLatch, pass
 * arguments to static helpers, and stream a child process's output lines into a session recorder.
 * Several jobs catch their own failures and route them to the completion, callback or handler they
 * were given, while the process reader drops them. Callers must pair each code with objects of the
 * matching types.
 */
package rollouts;

import backends.TransportFactory;
import callbacks.ResultCallback;
import channel.AnalyticsChannel;
import channel.ResultHandler;
import collections.CollectionUtils;
import completion.Completion;
import crashcore.CrashClient;
import crashcore.DeviceQuirk;
import crashcore.ElapsedTask;
import crashcore.IoUtils;
import crashcore.MetadataTask;
import crashhub.CrashHub;
import darterrors.DartErrorInfo;
import darterrors.DartFrame;
import delivery.DeliverTask;
import errors.ErrorSink;
import app.capture.TaskRunnable;
import fatal.FatalLogger;
import kotlin.jvm.functions.Function0;
import handlers.DoubleResultTask;
import handlers.HandlerHolder;
import jobs.ScheduleTask;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;
import listeners.ListenerHolder;
import logcat.LineParser;
import logcat.ProcessState;
import logs.SessionFailure;
import replay.MaskWalker;
import app.uxcam.SdkBridge;
import app.probe.ProbeInstaller;
import recording.Recorder;
import replies.FailureCallback;
import reporting.ErrorReporter;
import scheduling.EventScheduler;
import sensitive.view.SensitiveViewRegistry;
import app.session.AnalyticsLogger;
import app.session.EncoderErrorMessage;
import app.capture4.FeatureFlags;
import app.session.AppLifecycleEvent;
import app.session.ScreenVideoController;
import app.session.SessionContext;
import app.session.SessionCoordinator;
import app.session.SessionDescriptor;
import app.session.EncoderConfig;
import sinks.RecordSink;
import streams.StreamUtils;
import sync.TaskCallbacks;
import kotlin.text.Charsets;
import text.StringUtils;
import transport.EventPayload;
import uploader.TransportBackend;

import webview.inject.WindowTarget;

import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brimelio.internal.replay.RRPluginEvent;
import com.brimelio.internal.replay.RRUtilsKt;
import com.uxcam.screenaction.log.Verbose;

import io.flutter.plugins.firebase.crashlytics.FlutterError;
import io.sentry.ILogger;
import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import io.sentry.android.core.internal.util.FirstDrawDoneListener;
import io.sentry.android.core.internal.util.ScreenshotUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

// Runnable whose work is selected by taskType; the other fields carry that work's arguments.
public final class BackgroundTask implements Runnable {
  /**
   * Branch selector for run(): codes 0 to 12 pick a named job, and any other value runs the
   * child-process line reader in the default branch.
   */
  public final int taskType;
  /**
   * Each branch casts these slots to the types it expects, so a task built with objects of the
   * wrong types fails with ClassCastException only when it runs.
   */
  public final Object target;
  public final Object argument;
  public final Object extra;
  public final Object tag;

  /**
   * Takes the slots in the order code, target, argument, extra, tag; the second constructor takes
   * tag second and the code last, so callers must follow the constructor they actually call.
   */
  public BackgroundTask(int taskType, Object target, Object argument, Object extra, Object tag) {
    this.taskType = taskType;
    this.target = target;
    this.argument = argument;
    this.extra = extra;
    this.tag = tag;
  }

  @Override
  public final void run() {
    switch (this.taskType) {
      case 0:
        {
          // Case 0 persists session data in three independent steps: the user id only when the
          // registry's marked reference holds one, the key map only when it has entries, and
          // rollouts only when the list is non-empty, so an empty input leaves that part of the
          // session untouched.
          SensitiveViewRegistry registry = (SensitiveViewRegistry) this.target;
          String sessionId = (String) this.tag;
          Map keys = (Map) this.argument;
          List rollouts = (List) this.extra;
          CaptureMetadata metadata = (CaptureMetadata) registry.mainHandler;
          AtomicMarkableReference reference = (AtomicMarkableReference) registry.attachListener;
          if ((String) reference.getReference() != null) {
            metadata.writeUserId(sessionId, (String) reference.getReference());
          }
          if (!keys.isEmpty()) {
            metadata.writeKeys(sessionId, keys, false);
          }
          if (!rollouts.isEmpty()) {
            File file = metadata.fileStore.getSessionFile(sessionId, "rollouts-state");
            if (rollouts.isEmpty()) {
              CaptureMetadata.deleteRolloutsFile(file, "Rollout state is empty for session: " + sessionId);
            } else {
              BufferedWriter writer = null;
              try {
                // Any exception from serializing or writing is logged and the rollouts file is
                // deleted, so a failed write leaves no half-written state behind.
                String json = CaptureMetadata.rolloutsToJson(rollouts);
                writer =
                    new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(file), CaptureMetadata.CHARSET));
                writer.write(json);
                writer.flush();
              } catch (Exception e) {
                Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                CaptureMetadata.deleteFile(file);
              } finally {
                // Closing sits in finally so the stream is released whether the write succeeded or
                // not.
                IoUtils.closeOrLog(writer, "Failed to close rollouts state file.");
              }
            }
          }
          return;
        }
      case 1:
        {
          // Case 1 looks up the transport backend by the event factory's backend name; completion
          // receives an IllegalArgumentException for an unregistered name, null after scheduling,
          // or whatever exception was caught on the way.
          EventScheduler scheduler = (EventScheduler) this.target;
          K2.i_2 eventFactory = (K2.i_2) this.tag;
          String backendName = eventFactory.getBackendName();
          Completion completion = (Completion) this.argument;
          EventPayload payload = (EventPayload) this.extra;
          Logger logger = EventScheduler.LOGGER;
          try {
            TransportFactory factory = scheduler.backendRegistry.get(backendName);
            if (factory == null) {
              String message = "Transport backend '" + backendName + "' is not registered";
              logger.warning(message);
              completion.complete(new IllegalArgumentException(message));
            } else {
              // The backend decorates the payload first, the ScheduleTask then runs inside the
              // guard's critical section, and completion is signalled only after
              // runCriticalSection returns.
              EventPayload decorated = ((TransportBackend) factory).decorate(payload);
              TaskCallbacks guard = scheduler.guard;
              ScheduleTask task = new ScheduleTask(scheduler, eventFactory, decorated, 1);
              guard.runCriticalSection(task);
              completion.complete(null);
            }
          } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            completion.complete(e);
          }
          return;
        }
      case 2:
        {
          // Case 2 post-processes a finished recording; tag keeps the source file throughout,
          // while the local file variable may be replaced by the remuxed or encrypted result.
          File file = (File) this.tag;
          EncoderConfig options = (EncoderConfig) this.argument;
          app.session.OcclusionController coordinator = (app.session.OcclusionController) this.extra;
          try {
            File original;
            if (AppLifecycleEvent.isH264File(file)) {
              File output;
              // Example: with null options, a source in directory d that isH264File accepts is
              // remuxed into d/video.mp4; with options, the configured outputFile is used instead.
              if (options != null) {
                output = options.outputFile;
              } else {
                File parentFile = file.getParentFile();
                output = parentFile == null ? null : new File(parentFile, "video.mp4");
              }
              File remuxed = AppLifecycleEvent.muxToFile(file, output);
              // A null or missing remux result throws here, sending control to the catch below
              // before anything has been deleted.
              if (remuxed == null || !remuxed.exists()) {
                throw new IOException("Remux failed");
              }
              // The remuxed file replaces the original, which is removed below.
              original = file;
              file = remuxed;
            } else {
              original = null;
            }
            // Encryption applies to the remuxed file when remuxing happened, otherwise to the
            // source itself; the original is deleted only afterwards, so a failed encryption keeps
            // the source on disk.
            if (options != null && options.encrypt && file.exists()) {
              file = SdkBridge.finishEncryption(file);
            }
            if (original != null && original.exists()) {
              original.delete();
            }
            coordinator.onProcessed(file);
            HashMap map = new HashMap<>();
            String event = "[ #event# ]".replace("#event#", "Video Post-Processing Complete");
            map.put("site_of_error", "VideoPostProcessor::process()");
            map.put("encrypted", String.valueOf(options != null && options.encrypt));
            map.put("final_file_size", String.valueOf(file.length()));
            AnalyticsLogger.logEvent(event, map);
          } catch (Exception e) {
            HashMap map = new HashMap<>();
            String event = "[ #event# ]".replace("#event#", "EXCEPTION");
            map.put("site_of_error", "VideoPostProcessor::process()");
            map.put("reason", e.getMessage());
            AnalyticsLogger.logError(event, map);
            Verbose.debugE(new EncoderErrorMessage(15, e), Verbose.LogTag.SCREEN_RECORDING);
            // The size is read from tag, the unprocessed source, because file may already point at
            // a remuxed copy.
            coordinator.screenVideoController.telemetry
                .recordSessionComplete(((File) this.tag).length(), false);
            // Session cleanup runs only once the SDK has its app context. With crash_safe_video on and
            // a source that still needs remuxing, the session is finalized with the unprocessed
            // source file. Otherwise it is discarded.
            if (ProbeInstaller.appContext != null) {
              if (FeatureFlags.isFeatureEnabled("crash_safe_video")
                  && AppLifecycleEvent.isH264File((File) this.tag)) {
                ScreenVideoController controller =
                    coordinator.screenVideoController;
                String sessionId = controller.localSessionId;
                SessionContext context = controller.sessionContext;
                AnalyticsLogger.finalizeSession(
                    sessionId,
                    context != null ? context.backendSessionId : null,
                    (File) this.tag,
                    false,
                    1,
                    controller.encoderConfig.encrypt);
              } else {
                AnalyticsLogger.discardSession(
                    coordinator.screenVideoController.localSessionId);
              }
            }
            // The video's listener releases the start that waits for it as failed.
            coordinator.onError(e);
          }
          return;
        }
      case 3:
        {
          // Case 3 passes the two strings from tag and argument to the analytics instance; an
          // unset analytics field throws inside the try, so the callback gets onFailure instead of
          // the exception escaping run().
          AnalyticsChannel analyticsChannel = (AnalyticsChannel) this.target;
          String str = (String) this.tag;
          String str2 = (String) this.argument;
          FailureCallback failureCallback = (FailureCallback) this.extra;
          try {
            FirebaseAnalytics analytics = analyticsChannel.analytics;
            if (analytics == null) {
              Intrinsics.throwUninitializedPropertyAccessException("analytics");
              throw null;
            }
            A3_2 a3_2 = analytics.a;
            a3_2.a(new j3_2(a3_2, null, str, str2, false));
            failureCallback.onSuccess(null);
          } catch (Exception e) {
            failureCallback.onFailure(e);
          }
          return;
        }
      case 4:
        {
          // Case 4 stores one key/value pair, with tag as the key and target as the value, as the
          // four-argument constructor arranges; the handler receives the Unit result right after
          // submit returns.
          String key = (String) this.tag;
          String value = (String) this.target;
          ResultHandler resultHandler = (ResultHandler) this.argument;
          try {
            CrashClient client = CrashHub.getInstance().client;
            client.dispatcher.worker.submit(new MetadataTask(client, key, value, 0));
            Unit unit = Unit.INSTANCE;
            resultHandler.invoke(k7.f.boxImpl(unit));
          } catch (Exception e) {
            ErrorReporter.reportFailure(resultHandler, e);
          }
          return;
        }
      case 5:
        {
          // Case 5 records a Dart error: it writes build ids as custom keys, then the reason and
          // message, converts the Dart frames into a Java stack trace, and finally hands the error
          // on; any exception along the way goes to ErrorReporter.reportFailure.
          DartErrorInfo dartErrorInfo = (DartErrorInfo) this.target;
          ErrorReporter errorReporter = (ErrorReporter) this.tag;
          ResultHandler resultHandler = (ResultHandler) this.argument;
          Handler handler = (Handler) this.extra;
          try {
            CrashHub crashHub = CrashHub.getInstance();
            CrashClient crashClient = crashHub.client;
            String message = dartErrorInfo.message;
            String thrownType = dartErrorInfo.thrownType;
            String reasonTag = dartErrorInfo.reasonTag;
            boolean recordOnly = dartErrorInfo.recordOnly;
            String buildId = dartErrorInfo.buildId;
            Iterable buildIds = dartErrorInfo.buildIds;
            // A non-null override held by the reporter replaces the build id carried by the error.
            String buildIdOverride = errorReporter.buildIdOverride;
            if (buildIdOverride != null) {
              buildId = buildIdOverride;
            }
            // An empty id is skipped; with no override and a null buildId, length() throws and the
            // whole report fails through the catch.
            if (buildId.length() > 0) {
              CrashClient buildIdClient = CrashHub.getInstance().client;
              buildIdClient.dispatcher.worker.submit(
                  new MetadataTask(buildIdClient, "com.crashlytics.flutter.build-id.0", buildId, 1));
            }
            // Further build ids are stored under keys numbered from 1.
            Iterator iterator = buildIds.iterator();
            int index = 0;
            while (iterator.hasNext()) {
              Object next = iterator.next();
              int nextIndex = index + 1;
              // index can only go negative if the count wraps past Integer.MAX_VALUE, and then
              // this throws instead of writing a negative key. Example: extra ids a and b go to
              // keys ending in .1 and .2.
              if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
              }
              String extraBuildId = (String) next;
              CrashClient extraClient = CrashHub.getInstance().client;
              String buildIdKey = "com.crashlytics.flutter.build-id." + nextIndex;
              extraClient.dispatcher.worker.submit(new MetadataTask(extraClient, buildIdKey, extraBuildId, 1));
              index = nextIndex;
            }
            FlutterError flutterError;
            if (thrownType != null) {
              // Example: thrownType T with message m gives the reason "thrown T" and the exception
              // text "m. Error thrown T."; the reason is posted to the record sink through handler
              // only when a sink is set.
              String reason = "thrown ".concat(thrownType);
              RecordSink recordSink = errorReporter.recordSink;
              if (recordSink != null) {
                handler.post(new DeliverTask(20, recordSink, reason));
              }
              crashClient.dispatcher.worker.submit(
                  new MetadataTask(crashClient, "flutter_error_reason", reason, 0));
              flutterError = new FlutterError(message + ". Error thrown " + thrownType + ".");
            } else {
              flutterError = new FlutterError(message);
            }
            crashClient.dispatcher.worker.submit(
                new MetadataTask(crashClient, "flutter_error_exception", message, 0));
            Iterable frames = dartErrorInfo.frames;
            ArrayList arrayList = new ArrayList<>();
            for (DartFrame dartFrame : (Iterable<DartFrame>) frames) {
              StackTraceElement stackTraceElement;
              try {
                // StackTraceElement rejects a null declaring class, so null becomes an empty
                // string; a frame whose lineNumber doesn't parse as an int, or that fails
                // construction otherwise, is logged and left out rather than failing the report.
                String declaringClass = dartFrame.declaringClass;
                stackTraceElement =
                    new StackTraceElement(
                        declaringClass == null ? "" : declaringClass,
                        dartFrame.methodName,
                        dartFrame.fileName,
                        Integer.parseInt(dartFrame.lineNumber));
              } catch (Exception e) {
                Log.e("FLTFirebaseCrashlytics", "Unable to generate stack trace element from Dart error.");
                stackTraceElement = null;
              }
              if (stackTraceElement != null) {
                arrayList.add(stackTraceElement);
              }
            }
            flutterError.setStackTrace((StackTraceElement[]) arrayList.toArray(new StackTraceElement[0]));
            if (reasonTag.length() > 0) {
              CrashClient logClient = crashHub.client;
              // Elapsed time is the milliseconds since the client's startTime, submitted together
              // with the reason tag through submitTimed.
              long elapsed = System.currentTimeMillis() - logClient.startTime;
              logClient.dispatcher.worker.submitTimed(new ElapsedTask(logClient, elapsed, reasonTag));
            }
            if (recordOnly) {
              FatalLogger.logFatal(flutterError);
            } else {
              CrashClient recordClient = crashHub.client;
              recordClient.dispatcher.worker.submit(new DeviceQuirk(recordClient, flutterError, 0));
            }
            Unit unit = Unit.INSTANCE;
            resultHandler.invoke(k7.f.boxImpl(unit));
          } catch (Exception e) {
            ErrorReporter.reportFailure(resultHandler, e);
          }
          return;
        }
      case 6:
        // Cases 6, 7, 8 and 11 only unpack the slots and pass them positionally to a static
        // helper, so the casts here must match how the task was built.
        EnvelopeFileObserverIntegration.c(
            (EnvelopeFileObserverIntegration) this.target, (IScopes) this.argument, (SentryOptions) this.extra, (String) this.tag);
        return;
      case 7:
        FirstDrawDoneListener.b((Window) this.target, (Window.Callback) this.tag, (Runnable) this.argument, (BuildInfoProvider) this.extra);
        return;
      case 8:
        ScreenshotUtils.a((View) this.target, (Canvas) this.tag, (ILogger) this.argument, (CountDownLatch) this.extra);
        return;
      case 9:
        {
          // Case 9 builds the snapshot on whichever thread runs this task and stores it in the
          // shared ObjectRef before counting down, so a thread waiting on the latch reads the
          // result; if buildSnapshot throws, the latch is not counted down.
          ObjectRef objectRef = (ObjectRef) this.target;
          SensitiveViewRegistry registry = (SensitiveViewRegistry) this.tag;
          WindowTarget windowTarget = (WindowTarget) this.argument;
          CountDownLatch latch = (CountDownLatch) this.extra;
          objectRef.element = registry.buildSnapshot(windowTarget);
          latch.countDown();
          return;
        }
      case 10:
        {
          // Case 10 evaluates the supplier on this thread and reaches resultCallback only through
          // tasks posted to the holder's handler: the double on success, or name and the exception
          // on failure. A result that isn't a Number throws ClassCastException and takes the
          // failure path.
          Function0 function0 = (Function0) this.target;
          Handler handler = ((HandlerHolder) this.argument).handler;
          ResultCallback resultCallback = (ResultCallback) this.extra;
          String name = (String) this.tag;
          try {
            double doubleValue = ((Number) function0.invoke()).doubleValue();
            handler.post(new DoubleResultTask(resultCallback, doubleValue));
          } catch (Exception e) {
            handler.post(new TaskRunnable(resultCallback, name, e));
          }
          return;
        }
      case 11:
        MaskWalker.walk((View) this.target, (MaskWalker) this.tag, (BooleanRef) this.argument, (ArrayList) this.extra);
        return;
      case 12:
        {
          // Case 12 counts the latch down in finally, so the waiting thread is released even when
          // the call throws; on failure objectRef keeps its previous element and only a log line
          // records the error.
          ObjectRef objectRef = (ObjectRef) this.target;
          Function0 function0 = (Function0) this.tag;
          MaskWalker maskWalker = (MaskWalker) this.argument;
          CountDownLatch latch = (CountDownLatch) this.extra;
          try {
            objectRef.element = function0.invoke();
          } catch (Throwable e) {
            maskWalker.config.logger.error("Session Replay main-thread hop failed: " + e);
          } finally {
            latch.countDown();
          }
          return;
        }
      default:
        {
          // Any other code runs an external command and turns its output lines into console
          // events; if the command cannot be started, the task returns without touching
          // processState.
          ArrayList command = (ArrayList) this.target;
          ProcessState processState = (ProcessState) this.tag;
          LineParser lineParser = (LineParser) this.argument;
          Recorder recorder = (Recorder) this.extra;
          Process process;
          try {
            process = Runtime.getRuntime().exec((String[]) command.toArray(new String[0]));
          } catch (Throwable e) {
            return;
          }
          try {
            InputStream inputStream = process.getInputStream();
            Charset charset = Charsets.UTF_8;
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
            try {
              // running is set before reading starts; clearing it elsewhere ends the loop after
              // the current line.
              processState.running = true;
            } catch (Throwable e) {
              StreamUtils.closeFinally(reader, e);
              throw e;
            }
            String line = null;
            // Reads until the stream ends or capturing is switched off; a failing line is skipped.
            while (true) {
              try {
                line = reader.readLine();
                // Whether the recorder is active is checked on the one held in processState, while
                // events are captured into the recorder passed in extra.
                Recorder activeRecorder = processState.recorder;
                // A line is not forwarded when no recorder is active, at end of stream, when it is
                // empty, or when it mentions BrimeLio or StrictMode.
                boolean skip =
                    (activeRecorder == null || !activeRecorder.isActive())
                        || line == null
                        || line.length() == 0
                        || StringUtils.contains(line, "BrimeLio", false)
                        || StringUtils.contains(line, "StrictMode", false);
                if (!skip) {
                  SessionFailure entry = lineParser.parse(line);
                  if (entry != null) {
                    // Example: tag " Net " and message " up " become the payload ["Net: up"]; a
                    // null tag or message contributes an empty string, giving ": up" or "Net: ".
                    Map map = new LinkedHashMap<>();
                    map.put("level", entry.level.toString());
                    String tagText = entry.tag;
                    String messageText = "";
                    String trimmedTag;
                    if (tagText == null || (trimmedTag = StringUtils.trim(tagText).toString()) == null) {
                      trimmedTag = "";
                    }
                    String rawMessage = entry.message;
                    if (rawMessage != null) {
                      String trimmedMessage = StringUtils.trim(rawMessage).toString();
                      if (trimmedMessage != null) {
                        messageText = trimmedMessage;
                      }
                    }
                    map.put("payload", CollectionUtils.listOf(trimmedTag + ": " + messageText));
                    Calendar timestamp = (GregorianCalendar) entry.timestamp;
                    Date time;
                    long timeMillis;
                    // The entry's own timestamp is used when present; otherwise the config clock
                    // supplies the current time in milliseconds.
                    if (timestamp != null && (time = timestamp.getTime()) != null) {
                      timeMillis = time.getTime();
                    } else {
                      timeMillis = processState.config.clock.now();
                    }
                    RRUtilsKt.capture(
                        CollectionUtils.listOf(new RRPluginEvent("rrweb/console@1", map, timeMillis)), recorder);
                  }
                }
              } catch (Throwable ignored) {
                // The line is dropped and reading goes on.
              }
              // The exit check sits after the catch, so a line that failed parsing or capture
              // doesn't end the loop; only end of stream or running being cleared does.
              if (line == null || !processState.running) {
                break;
              }
            }
            reader.close();
          } catch (Throwable ignored) {
            // Reading stops; the process is still destroyed below.
          }
          // Reached after a normal end and after any reading failure, so the child process is
          // destroyed in both cases.
          process.destroy();
          return;
        }
    }
  }

  /**
   * Fills the same fields with the code last and tag second; run() reads them by field, so only
   * the field a value lands in matters.
   */
  public BackgroundTask(Object target, Object tag, Object argument, Object extra, int taskType) {
    this.taskType = taskType;
    this.target = target;
    this.tag = tag;
    this.argument = argument;
    this.extra = extra;
  }

  /**
   * Builds a case 4 task: tag holds the key, target the value, and argument the handler that
   * receives the result.
   */
  public BackgroundTask(String tag, String target, ResultHandler resultHandler, ErrorReporter errorReporter) {
    this.taskType = 4;
    this.tag = tag;
    this.target = target;
    this.argument = resultHandler;
    this.extra = errorReporter;
  }
}
