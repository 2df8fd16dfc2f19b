/*
 * Two shared two-argument lookups over the pipeline's occlusion processor, each taking a band id
 * and a timestamp: kind 0 answers whether that frame is locked, and any other kind returns the
 * cached FrameBand for the id only when it is locked.
 */
package app.capture4;

import app.webview2.OcclusionPipeline;
import bands.FrameBand;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class WebViewOcclusionLookup extends Lambda implements Function2 {
    public static final WebViewOcclusionLookup isOccludedLookup = new WebViewOcclusionLookup(2, 0);
    public static final WebViewOcclusionLookup frameLookup = new WebViewOcclusionLookup(2, 1);
    public final int kind;

    public WebViewOcclusionLookup(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                int i = ((Number)p0).intValue();
                long j = ((Number)p1).longValue();
                FrameLockManager instance = OcclusionPipeline.getInstance().occlusionProcessor;
                // Without a processor the answer is false; the timestamp is passed to
                // isFrameLocked before the id.
                return instance != null && instance.isFrameLocked(j, i);
            default:
                int i2 = ((Number)p0).intValue();
                long j2 = ((Number)p1).longValue();
                FrameLockManager instance1 = OcclusionPipeline.getInstance().occlusionProcessor;
                if (instance1 != null && instance1.isFrameLocked(j2, i2)) {
                    return (FrameBand) instance1.bandCache.get(Integer.valueOf(i2));
                }
                // A missing processor or an unlocked frame yields null.
                return null;
        }
    }
}
