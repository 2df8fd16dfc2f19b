/*
 * Bundles several small jobs and a view mask walk behind one no-argument Kotlin function, with
 * kind choosing the branch and the three untyped slots cast to a different type in each branch.
 * Kind 0 sends an identity push over the shared BandIndex channel and reports a missing channel or
 * a dispatch error to the callback. Kind 1 hands a bitmap to BandIndex for encoding, and kinds 2
 * to 4 post a runnable to the given executor. Any other kind resets a WalkState, recomputes its
 * transition flag, then checks the view's masks against a snapshot of the cached baseline, holding
 * the state lock only while reading and updating the cache.
 */
package app.capture;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.runner.IntBuffer;
import cache.RectCache;
import dispatch.ResultRunnable;
import app.audio.MediaController;

import androidx.credentials.CredentialManagerCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import replay.MaskCollector;
import replay.MaskWalker;
import app.path.PluginResults;
import app.runner2.TaskRunner;
import session.SessionConfig;
import walk.ViewKey;
import walk.WalkState;
import kotlin.jvm.functions.Function1;

public final class OcclusionTask implements Function0 {
    /**
     * Picks the branch in invoke; 0 to 4 have their own cases and every other value, negative ones
     * included, runs the mask walk.
     */
    public final int kind;

    /**
     * The types of first, second and third depend on kind and are only checked when cast, so a
     * mismatched combination fails with ClassCastException inside invoke.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public OcclusionTask( Object first,  Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                final Function1 callback = (Function1)first;
                final String distinctId = (String)second;
                final String appId = (String)third;

                P6.s_2 channel = BandIndex.channel;

                // With no channel the callback gets an error and no call is attempted.
                if (channel == null) {
                    PluginResults.reportError(
                        "no Flutter engine attached",
                        callback
                    );

                    return Unit.INSTANCE;
                }

                String method = "pushIdentityProvider";
                Map args = l7.u_2.s0(
                    new k7.d_2("distinctId", distinctId),
                    new k7.d_2("appId", appId)
                );
                ReplyCallback reply = new ReplyCallback(0, callback);

                // A failed dispatch is reported through the callback instead of being thrown.
                try {
                    channel.a(method, args, reply);
                } catch (Throwable error) {
                    PluginResults.reportError(
                        "pushIdentityProvider dispatch failed: " + error.getMessage(),
                        callback
                    );
                }

                return Unit.INSTANCE;
            }

            case 1: {
                BandIndex band = (BandIndex)first;
                Bitmap bitmap = (Bitmap)second;
                MaskListener listener = (MaskListener)third;

                band.encodeBitmap(
                    bitmap,
                    listener
                );

                return Unit.INSTANCE;
            }

            case 2: {
                Executor executor = (Executor)first;
                CredentialManagerCallback node = (CredentialManagerCallback)second;
                Object value = third;

                // Kinds 2 and 3 differ only in the code passed to TaskRunner, 16 or 17, and in the
                // declared type of the value; the work runs on the executor, not on the thread
                // calling invoke.
                executor.execute(
                    new TaskRunner(
                        16,
                        node,
                        value
                    )
                );

                return Unit.INSTANCE;
            }

            case 3: {
                Executor executor = (Executor)first;
                CredentialManagerCallback node = (CredentialManagerCallback)second;
                Q.l_2 list = (Q.l_2)third;

                executor.execute(
                    new TaskRunner(
                        17,
                        node,
                        list
                    )
                );

                return Unit.INSTANCE;
            }

            case 4: {
                Executor executor = (Executor)first;
                CredentialManagerCallback node = (CredentialManagerCallback)second;
                R.CredentialException exception = (R.CredentialException)third;

                executor.execute(
                    new ResultRunnable(
                        node,
                        exception,
                        1
                    )
                );

                return Unit.INSTANCE;
            }
        }

        // Any other kind: walk the view for draw-time masks.
        MaskWalker walker = (MaskWalker)first;
        View view = (View)second;
        WalkState state = (WalkState)third;

        // Clearing transitioning here means it stays false whenever the view matches its baseline
        // and the walk is not forced.
        state.started = true;
        state.frameCount += 1;
        state.transitioning = false;

        if (!walker.matchesBaseline(
            view,
            state
        ) || state.forced) {
            boolean transitioning = false;

            SessionConfig config = walker.config;

            // The transition check runs only when the configured SDK name equals that string
            // exactly and the state is not disabled.
            if (Intrinsics.areEqual(
                config.sdkName,
                "brimelio-flutter"
            )) {
                if (!state.disabled) {
                    // An animation that has started but not ended leaves transitioning false; an
                    // absent or unstarted animation, or one that has both started and ended, sets
                    // it true.
                    if (view.hasTransientState() || walker.hasPendingAnimation(view)) {
                        Animation animation = view.getAnimation();

                        if (animation != null && animation.hasStarted()) {
                            animation = view.getAnimation();

                            if (animation != null && animation.hasEnded()) {
                                transitioning = true;
                            }
                        } else {
                            transitioning = true;
                        }
                    }
                }
            }

            state.transitioning = transitioning;
        }

        MediaController attempt = null;

        // The key and baseline are snapshotted under the lock, and pending is raised so the walk
        // itself can run without holding the lock; a null baseline marks the cache invalid so
        // later walks skip it.
        synchronized (state.lock) {
            RectCache cache = state.rectCache;

            if (cache == null || cache.invalid || state.disabled) {
                attempt = null;
            } else {
                ArrayList baseline = cache.baseline;

                if (baseline == null) {
                    cache.invalid = true;
                    attempt = null;
                } else {
                    cache.pending++;
                    attempt = new MediaController(
                        cache.key,
                        baseline
                    );
                }
            }
        }

        if (attempt == null) {
            return Unit.INSTANCE;
        }

        MaskCollector collector = walker.maskCollector;

        List baselineRects = (List)attempt.player;
        // The collector is reused from walk to walk, so every flag, the collected list and the
        // counters are cleared before collectMasks fills them again.
        collector.collected.clear();
        collector.aborted = false;
        collector.changed = false;
        collector.baselineRects = baselineRects;
        collector.matchedCount = 0;
        collector.mismatch = false;
        IntBuffer counters = collector.counters;
        int[] values = (int[])counters.values;
        Arrays.fill(values, 0, values.length, 0);
        counters.size = 0;
        counters.overflow = false;

        boolean failed = false;

        try {
            walker.collectMasks(
                view,
                collector
            );

            if (!collector.aborted) {
                List patched = collector.baselineRects;

                boolean mismatch;

                // With a snapshot of 3 rects and matchedCount 2, mismatch becomes true and the
                // walk counts as failed; with no list, the collector's own mismatch flag decides.
                if (patched == null) {
                    mismatch = collector.mismatch;
                } else if (!collector.mismatch && collector.matchedCount == patched.size()) {
                    mismatch = false;
                } else {
                    mismatch = true;
                }

                if (mismatch) {
                    failed = true;
                }
            } else {
                failed = true;
            }
        } catch (Throwable throwable) {
            // A thrown error is logged through the configured logger and then treated like a
            // mismatch, so the cache is invalidated below.
            failed = true;

            io.flutter.view.e_2.s(
                "Session Replay draw-time mask walk failed: ",
                throwable,
                '.',
                walker.config.logger
            );
        }

        ViewKey stored = (ViewKey)attempt.owner;

        synchronized (state.lock) {
            RectCache cache = state.rectCache;
            ViewKey owner = cache == null ? null : cache.key;

            // Pending is lowered and invalidation applied only if the cache still carries the key
            // taken before the walk; if rectCache was replaced or cleared meanwhile, this result
            // leaves the new cache untouched.
            if (Intrinsics.areEqual(owner, stored)) {
                cache.pending--;

                if (failed) {
                    cache.invalid = true;
                }
            }
        }

        return Unit.INSTANCE;
    }
}
