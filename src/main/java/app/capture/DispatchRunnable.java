/*
 * Runs one of many small deferred tasks, chosen by the integer kind, against a target object that
 * each branch casts to the type it expects. Instances are posted to handlers, views or executors
 * so the work runs later on their thread. The branches cover measurement bookkeeping (the
 * raw_events table, upload scheduling, trigger URIs), UI animation steps (list auto-scroll,
 * fast-scroller fade, pending item animations, bottom-sheet settling), a drain loop for background
 * messaging work, and a task-runner loop. Several branches repeat by reposting: kinds 0 and 12
 * repost this same instance, kind 19 hands off to a new kind-18 instance once the queues are
 * empty, and kind 24 resubmits itself to its executor when a task throws.
 */
package app.capture;

import G0.o0_2;

import G3.B1_2;
import G3.C1_2;
import G3.D1_2;
import G3.E1_2;
import G3.F;
import G3.G;
import G3.J1_2;
import G3.N0_2;
import G3.T1_2;
import G3.U1_2;
import G3.Y_2;
import G3.Z1_2;
import G3.a1_2;
import G3.b2_2;
import G3.c0_2;
import G3.e0_2;
import G3.h0;
import G3.j0_2;
import G3.n0_2;
import G3.r0_2;
import G3.r1_2;
import G3.t0_2;
import G3.u1_2;
import G3.v1_2;
import G3.w1_2;
import G3.y1_2;


import g3.SignOutCallbacks;

import W1.D_2;
import W1.U_2;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import q4.L_2;

import app.runner2.TaskRunner;
import app.session.AnrWatchdog;
import app.support.CompatUtils;

/**
 * The kind and target must match: each branch casts target without checking, so a mismatched pair
 * fails with ClassCastException when run. Any kind outside 0–28 falls to the default branch, which
 * expects a Toolbar.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(); it is fixed at construction, so the same instance always
     * repeats the same task when reposted.
     */
    public final int kind;
    /**
     * The object the selected branch works on. For kind 18 it is another DispatchRunnable, whose
     * own target holds the service and handler.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Takes work from the job engine first, then from the pending queue, until none is left.
    private final void drainJobQueue() {
        // Each pass handles exactly one work item and then loops again. The method returns only
        // after a pass finds both sources empty.
        while (true) {
            io.flutter.plugins.firebase.messaging.a_2 service = (io.flutter.plugins.firebase.messaging.a_2) ((P6.i_2) target).K;
            Y6.l_2 engine = service.x;
            Y6.j work = null;
            found: {
                if (engine != null) {
                    Object lock = engine.b;
                    Y6.k_2 wrapped;
                    dequeued: {
                        noWork: {
                            JobWorkItem item;
                            // JobParameters are read and dequeued under the engine's lock. A null
                            // parameters object means there is no active job, and that is treated
                            // the same as no work.
                            synchronized (lock) {
                                JobParameters params = engine.c;
                                if (params == null) {
                                    break noWork;
                                }
                                try {
                                    item = params.dequeueWork();
                                }  catch (SecurityException e) {
                                    Log.e("JobServiceEngineImpl", "Failed to run mParams.dequeueWork()!", e);
                                    break noWork;
                                }
                            }
                            if (item != null) {
                                // Extras are unparcelled with the service's class loader so that
                                // app-defined types in the intent can be read.
                                item.getIntent().setExtrasClassLoader(engine.a.getClassLoader());
                                wrapped = new Y6.k_2(engine, item);
                                // The lock variable is reused as a found/not-found flag: non-null
                                // here means an item was wrapped, and null on the other path sends
                                // control to the fallback list.
                                lock = wrapped;
                                break dequeued;
                            }
                        }
                        wrapped = null;
                        lock = null;
                    }
                    if (lock != null) {
                        work = wrapped;
                        break found;
                    }
                }
                // The fallback list is taken in FIFO order (index 0) under its own monitor. It is
                // consulted only when the job engine is absent or yields nothing.
                synchronized (service.L) {
                    if (service.L.size() > 0) {
                        work = service.L.remove(0);
                    }
                }
            }
            // With no work from either source, a kind-18 runnable wrapping this one is posted to
            // the handler, and that runnable calls c() on the service.
            if (work == null) {
                ((Handler) ((P6.i_2) target).J).post(new DispatchRunnable(18,this));
                return;
            }
            io.flutter.plugins.firebase.messaging.a_2 backgroundService = (io.flutter.plugins.firebase.messaging.a_2) ((P6.i_2) target).K;
            Intent intent = work.getIntent();
            Context context = (FlutterFirebaseMessagingBackgroundService) backgroundService;
            // The message is handled in Dart only when a nonzero callback handle is stored in the
            // shared preferences. A zero handle just logs a warning.
            FlutterFirebaseMessagingBackgroundService.P.getClass();
            handled: {
                if (
                        CompatUtils.appContext.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).getLong("callback_handle", 0L
                        ) != 0L
                ) {
                    List list = FlutterFirebaseMessagingBackgroundService.O;
                    synchronized (list) {
                        // While the flag y on P is false, intents are appended to the shared list
                        // O under its lock instead of being run. Leaving the block through the
                        // break still reaches work.a() below, so the item is completed either way.
                        if (!FlutterFirebaseMessagingBackgroundService.P.y.get()) {
                            Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                            list.add(intent);
                            break handled;
                        }
                    }
                    // A one-count latch makes this worker thread block until the TaskRunner posted
                    // to the main looper counts it down. Messages are therefore handled one at a
                    // time, in order.
                    CountDownLatch latch = new CountDownLatch(1);
                    new Handler(context.getMainLooper()).post(new TaskRunner(28, intent, latch));
                    try {
                        // An interrupt ends the wait early. It is only logged, and the item is
                        // still completed.
                        latch.await();
                    } catch (InterruptedException e) {
                        Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", e);
                    }
                } else {
                    Log.w("FLTFireMsgService", "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                }
            }
            // Completes the work item on every path (handled, queued or skipped) before the loop
            // fetches the next one.
            work.a();
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long latency = 1000L;
        switch (kind) {
            case 0: {
                BandIndex holder = (BandIndex) target;
                LinkedHashSet instances = BandIndex.instances;
                holder.refresh();
                // While polling stays true, the same instance is reposted every 1000 ms. Clearing
                // the flag stops the cycle after the current refresh.
                if (holder.polling) {
                    holder.handler.postDelayed(this, 1000L);
                }
                return;
            }
            case 1: {
                ((Function1) target).invoke(null);
                return;
            }
            case 2: {
                G3.o_2 store = (G3.o_2) target;
                try {
                    SQLiteDatabase database = store.b0();
                    ContentValues values = new ContentValues();
                    // Sets elapsed_time to 0 on every row of raw_events, because the where clause
                    // is null. A SQLite failure is only logged.
                    values.put("elapsed_time", Long.valueOf(0L));
                    database.update("raw_events", values, null, null);
                } catch (SQLiteException e) {
                    Y_2 logger = store.x.M;
                    t0_2.l(logger);
                    logger.M.c(e, "Failed to remove elapsed times from raw events table");
                }
                return;
            }
            case 3: {
                ((e0_2) target).a.N();
                return;
            }
            case 4: {
                w1_2 client = ((v1_2) target).J;
                Context context = client.x.x;
                // Connects the client to the named service component within the app's own package.
                client.v(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 5: {
                L_2 source = ((L_2) target);
                w1_2 client = source.J.J;
                r0_2 scheduler = client.x.N;
                t0_2.l(scheduler);
                // Hands a new u1_2 for the client to the scheduler taken from the client's host.
                scheduler.t(
                        new u1_2(client, 0)
                );
                return;
            }
            case 6: {
                B1_2 event = (B1_2) target;
                E1_2 tracker = event.J.J;
                // Marks the tracker as backgrounded, sets the Z preference to true and logs the
                // event time before any upload work starts.
                tracker.k();
                t0_2 host = tracker.x;
                Y_2 logger = host.M;
                Context context = host.x;
                t0_2.l(logger);
                logger.T.b("Application going to the background");
                h0 prefs = host.L;
                t0_2.j(prefs);
                prefs.Z.b(true);
                tracker.k();
                tracker.K = true;
                G3.h_2 config = host.K;
                // When z() on the config is false, the timer is updated with the event's elapsed
                // time, with both flags false.
                if (!config.z()) {
                    long elapsed = event.y;
                    D1_2 timer = tracker.M;
                    timer.b(elapsed, false, false);
                    timer.J.c();
                }
                long timestamp = event.x;
                t0_2.l(logger);
                logger.S.c(timestamp, "Application backgrounded at: timestamp_millis");
                a1_2 component = host.T;
                t0_2.k(component);
                component.k();
                t0_2 owner = component.x;
                component.l();
                w1_2 client = owner.o();
                client.k();
                client.l();
                upload: {
                    // The upload is skipped only when r() is true and utils.V() is below 242600.
                    // In every other case A(true) builds the app info and a r1_2 of kind 2 is
                    // queued.
                    if (client.r()) {
                        Z1_2 utils = client.x.P;
                        t0_2.j(utils);
                        if (utils.V() < 242600) {
                            break upload;
                        }
                    }
                    w1_2 uploadClient = owner.o();
                    uploadClient.k();
                    uploadClient.l();
                    b2_2 appInfo = uploadClient.A(true);
                    uploadClient.y(new r1_2(uploadClient, appInfo, 2));
                }
                // The batch upload delay starts at 1000 ms and is replaced by the G.E config value
                // only when P(...) rejects the package. For example, if P returns true the upload
                // is scheduled with o(1000).
                if (config.v(null, G.N0)) {
                    Z1_2 utils = host.P;
                    t0_2.j(utils);
                    if (!utils.P(context.getPackageName(), config.J)) {
                        latency = config.s(
                                context.getPackageName(), G.E
                        );
                    }
                    t0_2.l(logger);
                    logger.U.c(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    t0_2.i(host.b0);
                    host.b0.o(latency);
                }
                return;
            }
            case 7: {
                T1_2 controller = (T1_2) target;
                // The components are built and assigned in a fixed order (store, settings,
                // service, check, job, then K) before T is set. Readers of T can therefore assume
                // all of them exist.
                controller.e().k();
                controller.R = new j0_2(controller);
                G3.o_2 store = new G3.o_2(controller);
                store.m();
                controller.J = store;
                n0_2 source = controller.x;
                G3.h_2 config = controller.e0();
                h3.z_2.g(source);
                config.K = source;
                y1_2 settings = new y1_2(controller);
                settings.m();
                controller.P = settings;
                G3.c_2 serviceComponent = new G3.c_2(controller);
                serviceComponent.m();
                controller.M = serviceComponent;
                c0_2 checkComponent = new c0_2(controller, 1);
                checkComponent.m();
                controller.O = checkComponent;
                J1_2 jobComponent = new J1_2(controller);
                jobComponent.m();
                controller.L = jobComponent;
                controller.K = new e0_2(controller);
                // Y and Z are compared only to log a mismatch. Initialization still completes and
                // T is still set to true.
                if (controller.Y != controller.Z) {
                    controller.b().M.d("Not all upload components initialized", controller.Y, controller.Z);
                }
                controller.T.set(true);
                controller.b().U.b("UploadController is now fully initialized");
                G3.o_2 currentStore = controller.J;
                T1_2.T(currentStore);
                currentStore.u();
                G3.o_2 triggerStore = controller.J;
                T1_2.T(triggerStore);
                triggerStore.k();
                triggerStore.l();
                // Stale trigger URIs are pruned only when V() holds and the G.u0 max age is
                // nonzero. A zero max age disables pruning.
                if (triggerStore.V()) {
                    F maxAge = G.u0;
                    if (((Long) maxAge.a(null)).longValue() != 0L) {
                        SQLiteDatabase database = triggerStore.b0();
                        t0_2 scion = triggerStore.x;
                        scion.R.getClass();
                        // A row is deleted when its timestamp is more than maxAge away from now in
                        // either direction. For example, with maxAge 1000, now 5000 and a
                        // timestamp of 3500, the distance 1500 exceeds 1000 and the row is
                        // removed.
                        int delete = database.delete(
                                "trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()),
                                        String.valueOf(maxAge.a(null))}
                        );
                        if (delete > 0) {
                            Y_2 logger = scion.M;
                            t0_2.l(logger);
                            logger.U.c(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The O preference is seeded with the current time only when it still reads 0, so
                // later runs keep the first value.
                if (controller.P.O.g() == 0L) {
                    o0_2 timestampPref = controller.P.O;
                    controller.c().getClass();
                    timestampPref.h(System.currentTimeMillis());
                }
                // N() runs last, after every component above is in place.
                controller.N();
                return;
            }
            case 8: {
                t0_2 scion = ((C0.u_2) target).b;
                t0_2.i(scion.b0);
                // Schedules b0 with the value read from G.D.
                scion.b0.o((Long) G.D.a(null));
                return;
            }
            case 9: {
                t0_2 scion = (t0_2) target;
                Z1_2 utils = scion.P;
                a1_2 component = scion.T;
                t0_2.j(utils);
                utils.k();
                // Registration proceeds only when utils.H() equals 1. Any other value just logs
                // that the app is not eligible.
                if (utils.H() == 1L) {
                    t0_2.k(component);
                    component.k();
                    G3.p pending = component.S;
                    // Any pending S is told c() before a new N0_2 of kind 3 starts on a fresh
                    // thread.
                    if (pending != null) {
                        pending.c();
                    }
                    t0_2.k(component);
                    N0_2 task = new N0_2(component, 3);
                    new Thread(task).start();
                } else {
                    Y_2 logger = scion.M;
                    t0_2.l(logger);
                    logger.P.b("registerTrigger called but app not eligible");
                }
                return;
            }
            case 10: {
                J3.a_2 wakeLock = (J3.a_2) target;
                Object lock;
                lock = wakeLock.a;
                synchronized (lock) {
                    // Everything runs under the wake lock's own monitor. If the lock is still held
                    // after d(), c is set to 1 and e() is called as a second release step.
                    if (wakeLock.b()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.d();
                        if (wakeLock.b()) {
                            wakeLock.c = 1;
                            wakeLock.e();
                        }
                    }
                }
                return;
            }
            case 11: {
                K3.n_2 listenerHolder = (K3.n_2) target;
                synchronized (listenerHolder.J) {
                    K3.c_2 listener = listenerHolder.K;
                    if (listener != null) {
                        listener.j();
                    }
                }
                return;
            }
            case 12: {
                P.c_2 scrollHelper = (P.c_2) target;
                MenuPopupWindow.MenuDropDownListView view = scrollHelper.J;
                P.a_2 scroller = scrollHelper.x;
                // Nothing runs unless V is set. T marks the first frame: it resets the scroller's
                // start and last times to now, g to -1 and h to 0.5.
                if (scrollHelper.V) {
                    if (scrollHelper.T) {
                        scrollHelper.T = false;
                        long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5F;
                    }
                    // Auto-scroll stops, and is not reposted, once g is positive and its window of
                    // i ms has passed, or when e() reports nothing to scroll.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !scrollHelper.e()) {
                        scrollHelper.V = false;
                        return;
                    }
                    // On the first scrolling frame, a synthetic ACTION_CANCEL (action 3) event is
                    // sent to the list so that its in-progress touch handling ends.
                    if (scrollHelper.U) {
                        scrollHelper.U = false;
                        long uptimeMillis;
                        MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(), uptimeMillis, 3, 0.0F, 0.0F, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                    }
                    // f is 0 only if the start step never ran. That state is treated as a
                    // programming error.
                    if (scroller.f == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    } else {
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(currentAnimationTimeMillis);
                        long delta = currentAnimationTimeMillis - scroller.f;
                        scroller.f = currentAnimationTimeMillis;
                        // Uses the factor 4v − 4v², which peaks at 1 when v is 0.5. For example,
                        // with v = 0.5, a frame gap of 16 ms and d = 2, dy = 16 × 1 × 2 = 32
                        // pixels.
                        int dy = (int) (delta * (value * 4.0F + -4.0F * value * value) * scroller.d);
                        scrollHelper.X.scrollListBy(dy);
                        // Reposts itself for the next animation frame, so scrolling continues
                        // until the stop check above fires.
                        view.postOnAnimation(this);
                        return;
                    }
                }
                return;
            }
            case 13: {
                E6.x_2 tracker = (E6.x_2) target;
                tracker.c = false;
                BottomSheetBehavior behavior = tracker.e;
                e0.d_2 dragHelper = behavior.M_3;
                // Clearing c first lets the tracker be posted again. While the drag helper's f()
                // is true, tracker.c(b) continues the cycle; otherwise, if L equals 2, C(b) is
                // applied once.
                if (dragHelper != null && dragHelper.f()) {
                    tracker.c(tracker.b);
                    return;
                }
                if (behavior.L == 2) {
                    behavior.C(tracker.b);
                    return;
                }
                return;
            }
            case 14: {
                ((AnrWatchdog) target).tickCount = 0L;
                ((AnrWatchdog) target).reported = false;
                ((AnrWatchdog) target).elapsedMs = System.currentTimeMillis() - ((AnrWatchdog) target).lastTickTimeMs;
                return;
            }
            case 15: {
                W1.k_2 fastScroller = (W1.k_2) target;
                ValueAnimator animator = fastScroller.z;
                int state = fastScroller.A;
                // Only states 1 and 2 start the fade. State 1 cancels the running animator first,
                // and any other state leaves the scroller untouched.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                fastScroller.A = 3;
                // Fades from the current animated value down to 0 over 500 ms, so an interrupted
                // show animation resumes smoothly from where it stopped.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500);
                animator.start();
                return;
            }
            case 16: {
                RecyclerView recyclerView = (RecyclerView) target;
                D_2 itemAnimator = recyclerView.r0;
                if (itemAnimator != null) {
                    W1.h_2 defaultAnimator = (W1.h_2) itemAnimator;
                    long removeDuration = defaultAnimator.d;
                    ArrayList removals = defaultAnimator.h;
                    boolean noRemovals = removals.isEmpty();
                    ArrayList moves = defaultAnimator.j;
                    boolean noMoves = moves.isEmpty();
                    ArrayList changes = defaultAnimator.k;
                    boolean noChanges = changes.isEmpty();
                    ArrayList additions = defaultAnimator.i;
                    boolean noAdditions = additions.isEmpty();
                    // Pending animations run in phases: removals start now, moves and changes wait
                    // for the removal duration if any removals exist, and additions wait for all
                    // earlier phases.
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                        // Each removal fades alpha to 0 over the removal duration. The holder is
                        // tracked in q until the c_2 listener ends it.
                        for (U_2 holder : (ArrayList<U_2>) removals) {
                            View itemView = holder.a;
                            ViewPropertyAnimator animator = itemView.animate();
                            defaultAnimator.q.add(holder);
                            animator.setDuration(removeDuration).alpha(0.0F).setListener(new W1.c_2(defaultAnimator, holder, animator, itemView)).start();
                        }
                        removals.clear();
                        // A snapshot of the list is taken before clearing it so the runner keeps
                        // its items. It is also stored in m so that ending animations can still
                        // reach them.
                        if (!noMoves) {
                            ArrayList list = new ArrayList<>();
                            list.addAll(moves);
                            defaultAnimator.m.add(list);
                            moves.clear();
                            W1.b_2 runner = new W1.b_2(defaultAnimator, list, 0);
                            if (!noRemovals) {
                                View itemView = ((W1.g_2) list.get(0)).a.a;
                                itemView.postOnAnimationDelayed(runner, removeDuration);
                            } else {
                                runner.run();
                            }
                        }
                        if (!noChanges) {
                            ArrayList list = new ArrayList<>();
                            list.addAll(changes);
                            defaultAnimator.n.add(list);
                            changes.clear();
                            W1.b_2 runner = new W1.b_2(defaultAnimator, list, 1);
                            if (!noRemovals) {
                                View itemView = ((W1.f) list.get(0)).a.a;
                                itemView.postOnAnimationDelayed(runner, removeDuration);
                            } else {
                                runner.run();
                            }
                        }
                        if (!noAdditions) {
                            ArrayList list = new ArrayList<>();
                            list.addAll(additions);
                            defaultAnimator.l.add(list);
                            additions.clear();
                            W1.b_2 runner = new W1.b_2(defaultAnimator, list, 2);
                            // Additions run at once only when no other phase is pending. Otherwise
                            // they are delayed by the removal time plus the longer of the move and
                            // change durations.
                            if (noRemovals && noMoves && noChanges) {
                                runner.run();
                            } else {
                                // For example, with removals present (120 ms), moves of 250 ms and
                                // no changes, additions wait 120 + max(250, 0) = 370 ms.
                                long removeDelay = noRemovals ? 0L : removeDuration;
                                long totalDelay = Math.max(!noMoves ? defaultAnimator.e : 0L, !noChanges ? defaultAnimator.f : 0L) + removeDelay;
                                View itemView = ((U_2) list.get(0)).a;
                                itemView.postOnAnimationDelayed(runner, totalDelay);
                            }
                        }
                    }
                }
                // P0 is cleared on every path, including when there is no item animator.
                recyclerView.P0 = false;
                return;
            }
            case 17: {
                ((StaggeredGridLayoutManager) target).A0();
                return;
            }
            case 18: {
                ((io.flutter.plugins.firebase.messaging.a_2) ((P6.i_2) ((DispatchRunnable) target).target).K).c();
                return;
            }
            case 19: {
                drainJobQueue();
                return;
            }
            case 20: {
                ((a1.m_2) target).c();
                return;
            }
            case 21: {
                Object value;
                // The pending value is taken and replaced with the sentinel k atomically, so a
                // later post sees the slot as empty. j(value) then runs outside the lock.
                synchronized (((androidx.lifecycle.A_2) target).a) {
                    value = ((androidx.lifecycle.A_2) target).f;
                    ((androidx.lifecycle.A_2) target).f = androidx.lifecycle.A_2.k;
                }
                ((androidx.lifecycle.A_2) target).j(value);
                return;
            }
            case 22: {
                IOException e = new IOException("TIMEOUT");
                // The timeout is applied through c(e), and "No response" is logged only when c
                // reports that it took effect.
                if (((K3.j) target).c(e)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            case 23: {
                ((e0.d_2) target).n(0);
                return;
            }
            case 24: {
                // Tasks are taken one at a time under the runner's monitor, and the task itself
                // runs outside that lock. The loop ends when c() returns null.
                while (true) {
                    f8.d_2 runner = (f8.d_2) target;
                    f8.a_2 task;
                    synchronized (runner) {
                        task = runner.c();
                    }
                    if (task == null) {
                        return;
                    }
                    f8.c_2 queue = task.c;
                    Intrinsics.checkNotNull(queue);
                    f8.d_2 taskRunner = (f8.d_2) target;
                    boolean loggable = f8.d_2.i.isLoggable(Level.FINE);
                    long nanoTime;
                    if (loggable) {
                        nanoTime = System.nanoTime();
                        CompatUtils.Companion.logFormatted(task, queue, "starting");
                    } else {
                        // -1 marks that no start time was taken; the value is read only when
                        // logging is enabled.
                        nanoTime = -1L;
                    }
                    try {
                        f8.d_2.a(taskRunner, task);
                    } catch (Throwable e) {
                        try {
                            // If a task throws, this runnable is resubmitted to the executor
                            // before the throwable is rethrown. The remaining tasks therefore keep
                            // running on another thread.
                            taskRunner.a.x.execute(this);
                            throw e;
                        } finally {
                            if (loggable) {
                                CompatUtils.Companion.logFormatted(task, queue, "failed a run in ".concat(CompatUtils.Companion.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (loggable) {
                        CompatUtils.Companion.logFormatted(task, queue, "finished run in ".concat(CompatUtils.Companion.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            }
            case 25: {
                ((g3.m_2) target).d();
                return;
            }
            case 26: {
                // The disconnect reason is the client's runtime class name followed by a fixed
                // suffix.
                g3.m_2 connection = ((SignOutCallbacks) target).target;
                String name = connection.d.getClass().getName();
                f3.c_2 client = connection.d;
                String reason = name.concat(" disconnecting because it was signed out.");
                ((h3.e_2) client).f(reason);
                return;
            }
            case 27: {
                // Reports a ConnectionResult with status code 4, the library's SIGN_IN_REQUIRED
                // code, to the client's j.
                ConnectionResult result = new ConnectionResult(4, null, null);
                ((g3.u_2) target).j.c(result);
                return;
            }
            case 28: {
                androidx.appcompat.widget.f listPopup = (androidx.appcompat.widget.f) target;
                View view = listPopup.J;
                if (view != null) {
                    // The popup is refreshed only while attached and when the adapter has more
                    // items than visible children.
                    if (view.isAttachedToWindow() && listPopup.J.getCount() > listPopup.J.getChildCount() && listPopup.J.getChildCount() <= Integer.MAX_VALUE) {
                        // Input method mode 2 is PopupWindow's INPUT_METHOD_NOT_NEEDED, set before
                        // e() refreshes the popup.
                        listPopup.c0.setInputMethodMode(2);
                        listPopup.e();
                    }
                }
                return;
            }
            default: {
                // Does nothing when the toolbar has no menu view or the menu view has no
                // presenter.
                ActionMenuView menuView = ((Toolbar) target).x;
                if (menuView != null) {
                    androidx.appcompat.widget.b_2 presenter = menuView.c0;
                    if (presenter != null) {
                        presenter.g();
                    }
                }
                return;
            }
        }
    }

    /**
     * Creates a kind-3 task, whose run() calls N() on the scheduler's a field.
     */
    public DispatchRunnable(e0_2 scheduler, boolean flag) {
        this.kind = 3;
        this.target = scheduler;
    }

    /**
     * Creates a kind-7 task that builds and wires the controller's components when run.
     */
    public DispatchRunnable(T1_2 controller, U1_2 options) {
        this.kind = 7;
        this.target = controller;
    }

    public DispatchRunnable(g3.u_2 client) {
        this.kind = 27;
        // Fails fast with a NullPointerException at construction rather than when the kind-27
        // branch runs.
        Objects.requireNonNull(client);
        this.target = client;
    }
}
