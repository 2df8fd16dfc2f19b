/*
 * Carries two untyped objects, a long amount and a kind, and each interface method reads them as
 * the types it needs. The jobs are opening a native session once its component exists, adding to a
 * dropped-event counter in SQLite, building log text, writing the next request time, and updating
 * a session record after a cancel outcome. Only build switches on kind; every other method expects
 * the same field types whatever the kind. The two constructors differ only in parameter order.
 */
package telemetry.transport;

import files.FileNames;
import crashlytics.StaticSessionData;

import K2.i_2;

import app.dispatch.UploadCoordinator;

import app.session.EmptyRecord;
import app.session.RecordingMarker;
import app.session.SessionRecord;
import app.session.LogEntryWriter;
import app.session.RetryResult;
import app.session.PlanTransformer;
import app.session.SampleBuilder;
import app.session.VideoEncoder;

import deferred.DeferredCallback;
import deferred.ValueProvider;

import guard.TaskCompletionListener;

import kotlin.jvm.internal.Intrinsics;
import metrics.DropReason;

import persistence.EventDatabase;
import persistence.TaskRegistry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

public final class DroppedEventTask implements DeferredCallback, TaskCompletionListener, R2.e_2, LogMessage, PlanTransformer {
    /**
     * Its meaning depends on the caller: a session time, a dropped-event count, a file size, a
     * retry delay in milliseconds or an offset added to the clock.
     */
    public final long amount;
    public final Object first;
    public final int kind;
    public final Object second;

    public DroppedEventTask(Object obj, long j, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.amount = j;
        this.second = obj2;
    }

    @Override // deferred.DeferredCallback
    public void onAvailable(ValueProvider provider) {
        String str = (String) this.first;
        StaticSessionData viewOcclusionRect = (StaticSessionData) this.second;
        ((NativeCrashBridge) provider.get()).openSession(str, this.amount, viewOcclusionRect);
    }

    @Override // R2.e_2
    public Object apply(Object obj) {
        String[] strArr = {(String) this.first, Integer.toString(((DropReason) this.second).code)};
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", strArr);
        boolean exists;
        try {
            exists = cursor.getCount() > 0;
        } finally {
            // The cursor is closed before any write, whichever way the count ends.
            cursor.close();
        }
        long j = this.amount;
        if (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", (String) this.first);
            contentValues.put("reason", Integer.valueOf(((DropReason) this.second).code));
            contentValues.put("events_dropped_count", Long.valueOf(j));
            database.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // Source and reason are bound as arguments, but amount is written straight into the SQL
        // text, so it must stay a plain long.
        StringBuilder sb = new StringBuilder("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ");
        sb.append(j);
        sb.append(" WHERE log_source = ? AND reason = ?");
        database.execSQL(sb.toString(), new String[]{(String) this.first, Integer.toString(((DropReason) this.second).code)});
        return null;
    }

    @Override // com.uxcam.screenaction.log.LogMessage
    public String build() {
        // Kind 3 reports an encoding result with the frame count read from its atomic counter; any
        // other kind reports a scheduled retry.
        switch (this.kind) {
            case 3:
                VideoEncoder videoEncoder = (VideoEncoder) this.first;
                return FileNames.appendPath((File) this.second, new StringBuilder("JCodec encoding finished - frames=").append(videoEncoder.frameCount.get()).append(", fileSize=").append(this.amount).append(" bytes, file="));
            default:
                StringBuilder sbM = new StringBuilder("Scheduled retry for session ");
                sbM.append((String) this.first);
                sbM.append(" in ");
                sbM.append(this.amount);
                sbM.append(" ms (failures=");
                return io.flutter.view.e_2.g(((SampleBuilder) this.second).failureCount, ")", sbM);
        }
    }

    @Override // guard.TaskCompletionListener
    public Object execute() {
        UploadCoordinator coordinator = (UploadCoordinator) this.first;
        i_2 eventBuilderFactory = (i_2) this.second;
        TaskRegistry taskRegistry = coordinator.eventStore;
        // The stored time is now plus amount: a clock of 10,000 ms and an amount of 5,000 gives
        // 15,000.
        long time = coordinator.clock.getTime() + this.amount;
        ((EventDatabase) taskRegistry).inTransaction(new LogEntryWriter(time, eventBuilderFactory));
        return null;
    }

    @Override // app.session.PlanTransformer
    public SessionRecord transform(SessionRecord sessionRecord) {
        RecordingMarker recordingMarker = (RecordingMarker) this.first;
        RetryResult startResult = (RetryResult) this.second;
        long j = this.amount;
        Intrinsics.checkNotNullParameter(recordingMarker, "$outcome");
        Intrinsics.checkNotNull(sessionRecord);
        boolean empty = recordingMarker instanceof EmptyRecord;
        // A null start result counts as no endpoint refresh.
        boolean refreshEndpoint = startResult != null ? startResult.refreshEndpoint : false;
        // The completed flag is sticky: it becomes true for an EmptyRecord outcome and, once true,
        // stays true.
        boolean completed = sessionRecord.cancelCompleted = empty | sessionRecord.cancelCompleted;
        if (refreshEndpoint) {
            sessionRecord.cancelSessionUrl = null;
        }
        // The retry delay is overwritten on every call; the status becomes 5 when the flag is
        // true, otherwise 6.
        sessionRecord.cancelRetryAfterMs = j;
        sessionRecord.setStatusCode(completed ? 5 : 6);
        return sessionRecord;
    }

    public DroppedEventTask(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.amount = j;
    }
}
