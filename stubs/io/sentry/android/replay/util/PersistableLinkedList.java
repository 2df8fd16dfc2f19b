// Stand-in for Sentry's session-replay PersistableLinkedList: the replay's recorded rrweb events
// in order, which are written to the replay's cache folder so that a replay cut short by a crash
// can still be sent.
package io.sentry.android.replay.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedDeque;

import io.sentry.ReplayRecording;
import io.sentry.SentryLevel;
import io.sentry.android.replay.ReplayCache;
import io.sentry.rrweb.RRWebEvent;

public final class PersistableLinkedList extends ConcurrentLinkedDeque<RRWebEvent> {

    /** The file in the cache folder that holds the recording. */
    public static final String RECORDING_FILE = "rrweb.json";

    public PersistableLinkedList() {
    }

    /**
     * Sets the events of events, in order, as the payload of recording, and writes the recording
     * as JSON to the cache folder of cache, replacing what was there. A write that fails is logged.
     */
    public static void persistRecording(PersistableLinkedList events, ReplayRecording recording, ReplayCache cache) {
        recording.setPayload(new ArrayList<>(events));
        File dir = cache.replayCacheDir;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            cache.options.getLogger().log(SentryLevel.ERROR, "Replay cache folder %s can't be made", dir);
            return;
        }
        File file = new File(dir, RECORDING_FILE);
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            cache.options.getSerializer().serialize(recording, writer);
        } catch (IOException e) {
            cache.options.getLogger().log(SentryLevel.ERROR, "Failed to persist replay recording", e);
        }
    }
}
