/*
 * Routes many unrelated callbacks through one class: each instance holds an integer kind and an
 * untyped payload, and each interface method casts the payload, and sometimes its argument, to the
 * types that kind expects. The work covers storing a native crash component into its bridge,
 * collecting encoded capture segments, passing frame data to stream readers, building log text,
 * SQLite upkeep of dropped-event counts and old events, a gzipped JSON POST, committing keyboard
 * content to an edit text, unpacking key-event replies, task completion and listener updates.
 * onAvailable, send, commitContent and onReply do not switch on kind, so each expects one payload
 * type whatever the kind. The two final fields are the only state and are set once in a
 * constructor.
 */
package telemetry.transport;

import analytics.EventStamp;
import analytics.StatsCollector;

import app.dispatch.UploadCoordinator;

import app.push.registration.KeyEventResponder;

import app.runner.ResultFactory;

import app.session.EventConfig;

import appstate.AppInfo;
import appstate.FrameCounters;

import backend.HttpResult;
import backend.UploadBackend;

import com.google.common.collect.ImmutableList;

import callbacks.CursorCallback;

import capture.CaptureMetadata;
import capture.CaptureSegment;
import capture.EncodedSegment;

import content.CaptureRequest;
import content.ContentBuilder;
import content.LegacyContentBuilder;

import deferred.DeferredCallback;
import deferred.ValueProvider;

import app.path.PluginResults;

import events.BandIndex;
import events.CapturePolicy;
import events.FrameSize;
import events.PlaybackState;
import events.StateListener;

import support.LazyFactory;

import guard.TaskCompletionListener;

import input.InputContent;

import json.JsonEncoderConfig;
import json.JsonObjectWriter;

import lazy.LazyInitializer2;

import listeners.ListenerEvent;

import messaging.ReplyHandler;

import metrics.ClientSnapshot;
import metrics.DropReason;

import persistence.EventDatabase;

import playback.CaptureFrame;
import playback.FrameBuffer;
import playback.ItemConsumer;

import reader.StreamReader;

import requests.EventBuilder;

import serialization.SerializationError;

import shared.CompatHolder;

import streams.SeiConsumer;

import tasks.TaskCompleteListener;

import text.TextSnapshot;

import tracks.TrackInfo;

import transportapi.BatchedRequest;
import transportapi.UploadResponse;

import android.app.Activity;
import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.uxcam.screenaction.log.LogMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class DispatchHandler implements DeferredCallback, ItemConsumer, TaskCompleteListener, CaptureFrame, ListenerEvent, LogMessage, ReplyHandler, TaskCompletionListener {
    /**
     * Chooses the branch in each switching method; a kind with no case of its own falls to that
     * method's default branch, as 0 and 17 do.
     */
    public final int kind;
    /**
     * Its runtime type must match the method and kind it will reach; a mismatch fails at the cast
     * with a ClassCastException, not earlier.
     */
    public final Object payload;

    public DispatchHandler(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // deferred.DeferredCallback
    public void onAvailable(ValueProvider provider) {
        // The payload here is the bridge that registered this handler with kind 0, so the
        // component is stored on the same bridge that is waiting for it.
        NativeCrashBridge nativeCrashBridge = (NativeCrashBridge) this.payload;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stored in the bridge's AtomicReference so that bridge calls on other threads see it;
        // before this runs, those calls take their fallback paths.
        nativeCrashBridge.nativeComponent.set((NativeCrashBridge) provider.get());
    }

    @Override // playback.ItemConsumer
    public void accept(Object obj) {
        // Kind 1 encodes and keeps each segment; any other kind only adds the raw segment to a
        // list builder held in the payload.
        switch (this.kind) {
            case 1:
                CaptureMetadata captureMetadata = (CaptureMetadata) this.payload;
                CaptureSegment segment = (CaptureSegment) obj;
                long startTime = segment.startTime;
                // The encoded bytes and the start time go into one segment record; every segment
                // is stored, whether it is output or not.
                byte[] encoded = PluginResults.encode(segment.duration, segment.items);
                EncodedSegment encodedSegment = new EncodedSegment(startTime, encoded);
                captureMetadata.segments.add(encodedSegment);
                long seekPosition = captureMetadata.seekPosition;
                // -9223372036854775807L marks an unset position
                if (seekPosition == -9223372036854775807L || segment.endTime >= seekPosition) {
                    captureMetadata.output(encodedSegment);
                }
                break;
            default:
                ((ImmutableList.Builder) this.payload).add((CaptureSegment) obj);
                break;
        }
    }

    @Override // playback.CaptureFrame
    public void consume(long j, FrameBuffer frameBuffer) {
        // Kind 20 calls readFrom and every other kind calls readAllFrom; both write to the outputs
        // of the payload's stream reader at time j.
        switch (this.kind) {
            case 20:
                StreamReader streamReader = (StreamReader) this.payload;
                SeiConsumer.readFrom(j, frameBuffer, streamReader.outputs);
                break;
            default:
                StreamReader streamReader2 = (StreamReader) this.payload;
                SeiConsumer.readAllFrom(j, frameBuffer, streamReader2.outputs);
                break;
        }
    }

    @Override // com.uxcam.screenaction.log.LogMessage
    public String build() {
        switch (this.kind) {
            case 23:
                InterruptedException interruptedException = (InterruptedException) this.payload;
                StringBuilder sbM = new StringBuilder("Interrupted while waiting for controller stop: ");
                // Falls back to the exception's toString when it has no message, so the log line
                // never ends in "null".
                sbM.append(interruptedException.getMessage() != null ? interruptedException.getMessage() : interruptedException.toString());
                return sbM.toString();
            case 24:
                // Only the activity's simple class name goes into the message.
                Class<?> cls = ((Activity) this.payload).getClass();
                StringBuilder sbM2 = new StringBuilder("Auto-tagging enabled for: ");
                sbM2.append(cls.getSimpleName());
                sbM2.append(" (coordinator will handle via lifecycle/focus callbacks)");
                return sbM2.toString();
            default:
                EventConfig gestureConfig = (EventConfig) this.payload;
                StringBuilder sbM3 = new StringBuilder("ANRTicker started with params [");
                sbM3.append(gestureConfig.anrMinTimeMs);
                sbM3.append(", ");
                return io.flutter.view.e_2.g(gestureConfig.anrTickerFrequencyMs, "]", sbM3);
        }
    }

    @Override // guard.TaskCompletionListener
    public Object execute() {
        // All three branches do their SQL inside a transaction; setTransactionSuccessful runs just
        // before the return, so a throw leaves the transaction to be rolled back in
        // endTransaction.
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 27:
                EventDatabase eventDatabase = (EventDatabase) obj;
                // The builder starts with an empty tracker list and an empty config string; the
                // cursor callback receives it along with the map and fills them from the rows.
                ClientSnapshot.Builder workHandler = new ClientSnapshot.Builder();
                workHandler.store = null;
                workHandler.tracker = new ArrayList();
                workHandler.scheduler = null;
                workHandler.config = "";
                HashMap map = new HashMap();
                SQLiteDatabase database = eventDatabase.getDatabase();
                database.beginTransaction();
                try {
                    // Each row read gives log source, reason and dropped count; the callback's
                    // result is returned as a snapshot.
                    ClientSnapshot snapshot = (ClientSnapshot) EventDatabase.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorCallback(eventDatabase, map, workHandler, 4));
                    database.setTransactionSuccessful();
                    return snapshot;
                } finally {
                    database.endTransaction();
                }
            case 28:
                EventDatabase eventDatabase2 = (EventDatabase) obj;
                // Cutoff for old events: with a clock of 1,000,000 ms and maxAgeMs 600,000, events
                // stamped before 400,000 are affected.
                long j = eventDatabase2.clock.getTime() - eventDatabase2.config.maxAgeMs;
                SQLiteDatabase database2 = eventDatabase2.getDatabase();
                database2.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(j)};
                    Cursor cursor = database2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        // Counts are taken per transport before the delete, because afterwards the
                        // rows are gone; each count is recorded as MESSAGE_TOO_OLD.
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String string = cursor.getString(1);
                            eventDatabase2.recordDropped(count, DropReason.MESSAGE_TOO_OLD, string);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Reuses the same cutoff argument, so the rows deleted are the ones just
                    // counted, in the same transaction; the deleted-row count is returned.
                    int deleted = database2.delete("events", "timestamp_ms < ?", strArr);
                    database2.setTransactionSuccessful();
                    return deleted;
                } finally {
                    database2.endTransaction();
                }
            default:
                EventDatabase eventDatabase3 = (EventDatabase) ((UploadCoordinator) obj).metricsStore;
                SQLiteDatabase database3 = eventDatabase3.getDatabase();
                database3.beginTransaction();
                try {
                    // Clearing the counters and stamping the upload time share one transaction, so
                    // neither change is kept without the other.
                    database3.compileStatement("DELETE FROM log_event_dropped").execute();
                    database3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventDatabase3.clock.getTime()).execute();
                    database3.setTransactionSuccessful();
                    return null;
                } finally {
                    database3.endTransaction();
                }
        }
    }

    /**
     * Posts one batched request as gzipped JSON and turns the outcome into a result of status
     * code, optional redirect URL and the delay before the next request.
     */
    public HttpResult send(EventBuilder request) throws IOException {
        UploadBackend backend = (UploadBackend) this.payload;
        URL url = (URL) request.url;
        String tag = ResultFactory.tagFor("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 s; read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned below with their Location
        // so the caller can resend.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream on leaving the try writes its trailer, which must happen before
        // the response is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            CompatHolder encoderHolder = backend.encoderHolder;
            BatchedRequest batchedRequest = (BatchedRequest) request.payload;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            JsonEncoderConfig config = (JsonEncoderConfig) encoderHolder.target;
            JsonObjectWriter objectWriter = new JsonObjectWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            objectWriter.write(batchedRequest);
            objectWriter.finish();
            // The BufferedWriter is never closed, so without this flush buffered text would never
            // reach the gzip stream.
            objectWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            ResultFactory.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResult(500, null, 0L);
        } catch (SerializationError | IOException e) {
            ResultFactory.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResult(400, null, 0L);
        }
        // An IOException from here on is not caught and goes to the caller.
        int responseCode = connection.getResponseCode();
        Integer code = responseCode;
        String statusTag = ResultFactory.tagFor("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", code));
        }
        ResultFactory.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        ResultFactory.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new HttpResult(responseCode, new URL(location), 0L);
        }
        // Any other non-200 status is returned with no URL and a zero delay.
        if (responseCode != 200) {
            return new HttpResult(responseCode, null, 0L);
        }
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            long nextRequestDelay = UploadResponse.fromReader(new BufferedReader(new InputStreamReader(stream))).nextRequestDelay;
            return new HttpResult(responseCode, null, nextRequestDelay);
        }
    }

    /**
     * Hands content from the keyboard to the edit text; on API 25 and up, when bit 0 of the flags
     * is set, it first asks for read permission and returns false if that throws.
     */
    public boolean commitContent(CompatHolder holder, int i, Bundle bundle) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.payload;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((InputContent) holder.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContent) holder.target).unwrap();
            // A new Bundle is made, or the caller's is copied, so the caller's bundle is never
            // changed by the put below.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContent inputContent = (InputContent) holder.target;
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentBuilder builder;
        // On API 31 and up a CompatHolder builds the content, on earlier versions a legacy
        // builder; both get the same clip and source 2.
        if (sdkInt >= 31) {
            builder = new CompatHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(bundle);
        // Returns true only when performReceive returns null.
        return CaptureRequest.performReceive(appCompatEditText, builder.build()) == null;
    }

    @Override // messaging.ReplyHandler
    public void onReply(Object obj) {
        // The payload is another handler whose own payload is the key-event responder.
        DispatchHandler handler = (DispatchHandler) this.payload;
        boolean handled = false;
        // A null reply or unreadable JSON leaves handled false; onHandled is called in every case.
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) handler.payload).onHandled(handled);
    }

    @Override // tasks.TaskCompleteListener
    public Object onComplete(K3.i_2 taskSnapshot) throws Exception {
        // Kind 4 counts down a latch, kind 5 returns what the Callable returns, any other kind
        // runs a Runnable and returns LazyFactory.forValue(null); exceptions from call or run pass
        // to the caller.
        switch (this.kind) {
            case 4:
                ((CountDownLatch) this.payload).countDown();
                return null;
            case 5:
                return (K3.i_2) ((Callable) this.payload).call();
            default:
                ((Runnable) this.payload).run();
                return LazyFactory.forValue(null);
        }
    }

    @Override // listeners.ListenerEvent
    public void invoke(Object obj) {
        // Kinds 8 to 13 pass the payload to one StateListener method each, kind 11 reading the
        // policy from the AppInfo's owner; 15 to 17 write into a StatsCollector.
        switch (this.kind) {
            case 8:
                ((StateListener) obj).onPolicyChanged((CapturePolicy) this.payload);
                break;
            case 9:
                ((StateListener) obj).onStateChanged((PlaybackState) this.payload);
                break;
            case 10:
                ((StateListener) obj).onTextChanged((TextSnapshot) this.payload);
                break;
            case 11:
                ((StateListener) obj).onPolicyChanged(((AppInfo) this.payload).owner.policy);
                break;
            case 12:
                ((StateListener) obj).onBandChanged((BandIndex) this.payload);
                break;
            case 13:
                ((StateListener) obj).onListChanged((List) this.payload);
                break;
            case 15:
                StatsCollector statsCollector = (StatsCollector) obj;
                statsCollector.frameSize = (FrameSize) this.payload;
                break;
            case 16:
                StatsCollector statsCollector2 = (StatsCollector) obj;
                FrameCounters frameCounters = (FrameCounters) this.payload;
                // Counts add up over calls: 3 skipped frames so far plus a payload of 2 gives 5.
                statsCollector2.skippedFrames += frameCounters.skippedCount;
                statsCollector2.droppedFrames += frameCounters.droppedCount;
                break;
            default:
                ((StatsCollector) obj).trackKind = ((TrackInfo) this.payload).kind;
                break;
        }
    }

    /**
     * Keeps only the track info, as the payload for kind 17.
     */
    public DispatchHandler(EventStamp eventStamp, LazyInitializer2 lazyInitializer2, TrackInfo trackInfo, IOException iOException, boolean z) {
        this.kind = 17;
        this.payload = trackInfo;
    }

    /**
     * Same result as the two-argument constructor; the stamp is not stored.
     */
    public DispatchHandler(EventStamp eventStamp, Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }
}
