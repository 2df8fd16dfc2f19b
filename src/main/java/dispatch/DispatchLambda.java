/*
 * Packs many unrelated one-argument callbacks into one Function1 whose integer kind picks the
 * branch that invoke runs, while target and argument hold the two captured objects that branch
 * casts and uses. The branches settle pending results from a throwable or a value, resume a
 * waiting caller only once, launch activity setup, capture and file frame snapshots, release
 * pooled bitmaps, signal a channel when a file name matches, and fail queued acknowledgements when
 * a task ends. Others turn a trimmed reply string into a payload, a retry or nothing, edit
 * occlusion rules, and filter composables for occlusion. Most branches return Unit; kinds 9 and 10
 * return a new OcclusionState, and the default branch returns a Boolean.
 */
package dispatch;

import kotlin.ResultKt;

import K7.B_2;
import K7.C0_2;
import K7.F;
import K7.k0_2;
import K7.l_2;
import K7.u_2;

import M7.c_2;
import M7.q_2;
import kotlinx.coroutines.channels.ProducerScope;

import app.session.DeferredActivityInitializer;
import app.session.SessionContext;
import app.session.SessionController;
import app.session.TaskFunction;
import app.session.VerifyResult;

import cache.FrameCache;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import logging.DebugLogger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.talralin.flutterlocalnotifications.a_2;
import com.uxcam.screenaction.models.OccludeComposable;

import app.capture4.FrameCaptureRequest;
import app.capture4.FrameLockManager;
import app.capture4.OcclusionRenderer;
import app.capture4.OcclusionSnapshot;
import app.capture4.PixelCopyHelper;

import uxcam.playback.BandPool;

import g0.Y_2;
import g0.n0_2;

import io.flutter.view.e_2;

import java.io.File;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import uxcam.playback.OcclusionManager;
import occlusion.OcclusionChange;
import occlusion.OcclusionRules;
import occlusion.OcclusionState;
import occlusion.OcclusionType;
import occlusion.ProbeRequest;

import mask.MaskSignal;

import s.h_2;
import s.j;

import bands.FrameBand;

import app.webview2.TrackingSession;

import app.pagelayout.Sentinel;
import app.pagelayout.DrawnCache;
import app.pagelayout.Payload;

import webview.inject.LostRetryLambda;
import webview.inject.PollPayloadLambda;

import app.capture2.CapturePipeline;

import app.window.RootData;


import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DispatchLambda extends Lambda implements Function1 {
   /**
    * Branch selector for invoke: 0 to 10 pick a case, and any other value runs the composable
    * filter.
    */
   public final int kind;
   /**
    * First captured object; its type depends on kind, for example a SessionController for kind 2
    * or a File for kind 6.
    */
   public final Object target;
   /**
    * Second captured object, also kind-specific; for kind 7 it is the n0_2 whose J field is
    * drained.
    */
   public final Object argument;

   /**
    * Callers must pair kind with a target and argument of the types its branch casts to; a
    * mismatch only shows up as a ClassCastException when invoke runs.
    */
   public DispatchLambda(int kind, Object target, Object argument) {
      super(1);
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Fixed to kind 10, the rule-removal branch; the first parameter is not stored.
    */
   public DispatchLambda(OcclusionManager logger, OcclusionType type, ProbeRequest comparison) {
      super(1);
      this.kind = 10;
      this.target = type;
      this.argument = comparison;
   }

   /**
    * Runs the branch chosen by kind, casting p0 to the single input that branch expects.
    */
   @Override
   public final Object invoke(Object p0) {
      Unit listener = Unit.INSTANCE;
      switch (this.kind) {
         case 0:
            // A null cause means success, so the value is read from the argument's v() instead.
            Throwable cause0 = (Throwable)p0;
            h_2 holder0 = (h_2)this.target;
            // Non-cancellation failures go to b.y.k and cancellations to b.y.cancel(true); on
            // every path d is set, and a, b and c are cleared only when the call on b.y returns
            // true.
            if (cause0 != null) {
               if (!(cause0 instanceof CancellationException)) {
                  holder0.d = true;
                  j future0 = holder0.b;
                  if (future0 != null && future0.y.k(cause0)) {
                     holder0.a = null;
                     holder0.b = null;
                     holder0.c = null;
                  }
               } else {
                  holder0.d = true;
                  j future1 = holder0.b;
                  if (future1 != null && future1.y.cancel(true)) {
                     holder0.a = null;
                     holder0.b = null;
                     holder0.c = null;
                  }
               }
               return listener;
            } else {
               Object result0 = ((F)this.argument).v();
               holder0.d = true;
               j future2 = holder0.b;
               if (future2 != null && future2.y.j(result0)) {
                  holder0.a = null;
                  holder0.b = null;
                  holder0.c = null;
               }
               return listener;
            }
         case 1:
            VerifyResult result1 = (VerifyResult)p0;
            Intrinsics.checkNotNullParameter(result1, "result");
            // compareAndSet lets only the first result through, so later or concurrent calls never
            // call resumeWith a second time.
            if (((AtomicBoolean)this.target).compareAndSet(false, true)) {
               ((l_2)this.argument).resumeWith(result1);
            }

            return listener;
         case 2:
            Activity activity0 = (Activity)p0;
            Intrinsics.checkNotNullParameter(activity0, "activity");
            SessionController controller = (SessionController)this.target;
            // The activity work is not done here: a DeferredActivityInitializer holding the
            // activity, the session context and the controller is handed to B_2.o together with
            // the controller's coroutineScope.
            B_2.o(controller.coroutineScope, null, new DeferredActivityInitializer(activity0, (SessionContext)this.argument, controller, null), 3);
            return listener;
         case 3:
            // p0 may be any Number; its int value chooses the pool slot below.
            int frameId = ((Number)p0).intValue();
            CapturePipeline pipeline = (CapturePipeline)this.target;
            FrameLockManager frameLockManager = (FrameLockManager)pipeline.getDeadlineProvider();
            OcclusionRenderer occlusionEngine = (OcclusionRenderer)pipeline.getProcessor();
            FrameCaptureRequest request = (FrameCaptureRequest)this.argument;
            frameLockManager.getClass();
            Intrinsics.checkNotNullParameter(request, "request");
            // enabledCheck is consulted only while enabled is false, so once it has reported true
            // this branch never asks again.
            if (!frameLockManager.enabled) {
               // A failing check counts as enabled.
               boolean enabled = true;
               try {
                  enabled = (Boolean)frameLockManager.enabledCheck.invoke();
               } catch (Exception e) {
               }
               frameLockManager.enabled = enabled;

               if (!frameLockManager.enabled) {
                  return listener;
               }
            }

            // Start time for the duration figure that is computed after the bands are recorded.
            long captureStartTimeNs0 = SystemClock.elapsedRealtimeNanos();
            try {
               FrameCache clockSource = frameLockManager.clock;
               // The snapshot gets the clock's now() when a clock is set, and null otherwise.
               OcclusionSnapshot snapshot = occlusionEngine.createSnapshot(request, clockSource != null ? clockSource.now() : null, true);
               BandPool bandPool = frameLockManager.bandPool;
               bandPool.getClass();
               ReentrantLock lock = bandPool.lock;
               lock.lock();
               try {
                  // Ids 1 to 255 map to slots 0 to 254, so id 1 goes to slots[0]; any other id
                  // skips storing but still records bands. The lock is released in finally even if
                  // the store throws.
                  if (frameId >= 1 && frameId <= 255) {
                     bandPool.slots[frameId - 1] = snapshot;
                  }
               } finally {
                  lock.unlock();
               }

               // Each band's webViewId and scroll offsets go to the DrawnCache from treeHost; with
               // no treeHost nothing is recorded, and null bands are skipped.
               Iterable bands = snapshot.webViewScreenBands;
               if (bands != null) {
                  for (FrameBand band : (Iterable<FrameBand>)bands) {
                     TrackingSession provider = frameLockManager.treeHost;
                     if (provider != null) {
                        ((DrawnCache)provider.invoke()).record(band.webViewId, band.scrollX, band.scrollY);
                     }
                  }
               }

               DebugLogger stats = frameLockManager.stats;
               // Elapsed nanoseconds divided by 1000, so 2,500,000 ns gives 2500 microseconds.
               long captureTimeUs0 = (SystemClock.elapsedRealtimeNanos() - captureStartTimeNs0) / 1000;
               stats.getClass();
            } catch (Exception e) {
               // A failure while snapshotting, storing or recording is logged with the frame id
               // and swallowed, so the callback still returns Unit.
               Log.w("FrameSyncManager", e_2.m("Snapshot capture failed for frameId=", frameId, ": ").append(e.getMessage()).toString());
            }

            return listener;
         case 4:
            Throwable error = (Throwable)p0;
            // The error is passed to the argument's resumeWith as a failure Result built by
            // createFailure.
            Intrinsics.checkNotNullParameter(error, "error");
            DebugLogger engineLogger = ((OcclusionRenderer)this.target).logger;
            String details = "failed: " + error.getMessage();
            engineLogger.getClass();
            Intrinsics.checkNotNullParameter(details, "details");
            ((l_2)this.argument).resumeWith(ResultKt.createFailure(error));
            return listener;
         case 5:
            Throwable cause1 = (Throwable)p0;
            // Whatever the cause, the captured bitmap goes back to the helper's bitmapPool; the
            // cause is only checked for null.
            Intrinsics.checkNotNullParameter(cause1, "it");
            ((PixelCopyHelper)this.target).bitmapPool.release((Bitmap)this.argument);
            return listener;
         case 6:
            String name = (String)p0;
            // Only an exact match with the File's name, its last path element, triggers a send;
            // any other name is ignored.
            if (Intrinsics.areEqual(name, ((File)this.target).getName())) {
               q_2 channel0 = (q_2)(ProducerScope)this.argument;
               // The value sent is Unit, tried first without waiting through K.d.
               Object sendResult = channel0.K.d(listener);
               // The non-blocking send failed, so send again and wait for it.
               if (sendResult instanceof M7.i_2) {
                  B_2.s(EmptyCoroutineContext.INSTANCE, new M7.l_2(channel0, null));
               }
            }

            return listener;
         case 7:
            // cause2 may be null; the task function receives it unchanged, and the drain below
            // substitutes a CancellationException.
            Throwable cause2 = (Throwable)p0;
            ((TaskFunction)this.target).invoke(cause2);
            c_2 rule = ((n0_2)this.argument).J;
            // h is called with the cause and false before the drain starts.
            rule.h(cause2, false);

            // Take every message still queued and complete its acknowledgement exceptionally.
            Unit delivered;
            // Each pass tries to take one element, and the loop ends on the first pass that yields
            // nothing, so an empty channel costs a single pass.
            do {
               rule.getClass();
               Object yieldResult = M7.j.b;
               AtomicLongFieldUpdater receiversUpdater = c_2.J;
               long receivers = receiversUpdater.get(rule);
               AtomicLongFieldUpdater segmentUpdater = c_2.y;
               long sendersStatus = segmentUpdater.get(rule);
               // If r(status, true) holds, the pass yields an h_2 built from m() instead of
               // claiming a cell.
               if (rule.r(sendersStatus, true)) {
                  yieldResult = new M7.h_2(rule.m());
               } else if (receivers < (sendersStatus & 1152921504606846975L)) {
                  D0.a_2 onClosed0 = M7.e_2.k;
                  M7.k_2 currentSegment0 = (M7.k_2)c_2.N.get(rule);
                  while (true) {
                     if (rule.r(segmentUpdater.get(rule), true)) {
                        yieldResult = new M7.h_2(rule.m());
                        break;
                     }

                     // getAndIncrement claims the next cell index, which splits into a segment id
                     // and a cell position: with a segment size of 32, index 70 gives segment 2,
                     // cell 6.
                     long curSendersAndCloseStatus0 = receiversUpdater.getAndIncrement(rule);
                     long segmentSizeMask0 = M7.e_2.b;
                     long segmentId = curSendersAndCloseStatus0 / segmentSizeMask0;
                     int cellIndex = (int)(curSendersAndCloseStatus0 % segmentSizeMask0);
                     if (currentSegment0.c != segmentId) {
                        M7.k_2 newSegment = rule.l(segmentId, currentSegment0);
                        // A null lookup makes the inner loop re-check r and claim a fresh index.
                        if (newSegment == null) {
                           continue;
                        }

                        currentSegment0 = newSegment;
                     }

                     Object cellResult = rule.A(currentSegment0, cellIndex, curSendersAndCloseStatus0, onClosed0);
                     // For e_2.m, a C0_2 onClosed0 is registered at the cell, C receives the
                     // claimed index, the segment's i() runs, and the pass keeps M7.j.b as its
                     // result.
                     if (cellResult == M7.e_2.m) {
                        C0_2 waiter = onClosed0 instanceof C0_2 ? (C0_2)onClosed0 : null;
                        if (waiter != null) {
                           waiter.b(currentSegment0, cellIndex);
                        }

                        rule.C(curSendersAndCloseStatus0);
                        currentSegment0.i();
                        break;
                     }

                     // For e_2.o the cell is given up and another index claimed; b() runs on the
                     // segment only when the index is below p().
                     if (cellResult == M7.e_2.o) {
                        if (curSendersAndCloseStatus0 < rule.p()) {
                           currentSegment0.b();
                        }
                        continue;
                     }

                     if (cellResult == M7.e_2.n) {
                        throw new IllegalStateException("unexpected");
                     }

                     // Any other value is the element itself, and b() runs on the segment before
                     // it is kept.
                     currentSegment0.b();
                     yieldResult = cellResult;
                     break;
                  }
               }

               // An i_2 result counts as nothing taken, which ends the drain.
               if (yieldResult instanceof M7.i_2) {
                  yieldResult = null;
               }

               delivered = null;
               // A taken element's b is completed through M with a u_2 holding the cause, or a new
               // CancellationException when the cause is null.
               if (yieldResult != null) {
                  k0_2 ack = ((Y_2)yieldResult).b;
                  Throwable failure = cause2 == null
                        ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                        : cause2;
                  ack.getClass();
                  ack.M(new u_2(failure, false));
                  delivered = listener;
               }
            } while (delivered != null);

            return listener;
         case 8:
            String raw = (String)p0;
            Sentinel type0 = Sentinel.second;
            Sentinel type1 = Sentinel.first;
            String trimmed0;
            // Trimming comes first, so " 1 " counts as "1"; a null input stays null.
            if (raw != null) {
               trimmed0 = StringsKt.trim(raw).toString();
            } else {
               trimmed0 = null;
            }

            MaskSignal maskType;
            // Null, empty, "null" and "0" give Sentinel.first, "1" gives Sentinel.second, and any
            // other text becomes a Payload; " 0 " therefore gives Sentinel.first, while "[3,4]"
            // becomes a Payload.
            if (trimmed0 != null && trimmed0.length() != 0 && !Intrinsics.areEqual(trimmed0, "null") && !Intrinsics.areEqual(trimmed0, "0")) {
               if (Intrinsics.areEqual(trimmed0, "1")) {
                  maskType = type0;
               } else {
                  maskType = new Payload(trimmed0);
               }
            } else {
               maskType = type1;
            }

            // A Payload's json goes to the poll lambda, Sentinel.second takes no action, and
            // Sentinel.first runs the retry lambda with no argument.
            if (maskType instanceof Payload) {
               Payload maskPositions = (Payload)maskType;
               ((PollPayloadLambda)this.target).invoke(maskPositions.json);
            } else if (!Intrinsics.areEqual(maskType, type0)) {
               if (Intrinsics.areEqual(maskType, type1)) {
                  ((LostRetryLambda)this.argument).invoke();
               }
            }

            return listener;
         case 9:
            OcclusionState state = (OcclusionState)p0;
            Intrinsics.checkNotNullParameter(state, "it");
            // applyChange receives the object returned by copy() rather than state.ruleSource, and
            // copyWith places that object in the returned state.
            OcclusionRules rules = state.ruleSource.copy();
            OcclusionManager.applyChange((OcclusionManager)this.target, rules, (OcclusionChange)this.argument);
            return OcclusionState.copyWith(state, null, rules, null, 5);
         case 10:
            OcclusionState state0 = (OcclusionState)p0;
            Intrinsics.checkNotNullParameter(state0, "it");
            // Removals go to the object returned by copy(), and that object is placed in the
            // returned state through copyWith.
            OcclusionRules r2 = state0.ruleSource.copy();
            OcclusionType type2 = (OcclusionType)this.target;
            ProbeRequest comparison0 = (ProbeRequest)this.argument;
            List occlusionPrimaryList = OcclusionManager.SCREEN_WIDE_TYPES;
            List occlusionSecondaryList = OcclusionManager.FIELD_WIDE_TYPES;
            HashMap map;
            // With a probe request, the type is removed from that request's EnumMap in each probe
            // map whose type list contains it, and a map left empty loses the request key, so
            // removing the only type under request P deletes P. Without a request, the type leaves
            // the plain type sets instead.
            if (comparison0 != null) {
               if (occlusionPrimaryList.contains(type2)) {
                  map = r2.probeRulesPrimary;
                  EnumMap secondaryMap0 = (EnumMap)map.get(comparison0);
                  if (secondaryMap0 != null) {
                     secondaryMap0.remove(type2);
                  }

                  EnumMap remaining0 = (EnumMap)map.get(comparison0);
                  if (remaining0 != null && remaining0.isEmpty()) {
                     map.remove(comparison0);
                  }
               }

               // Not an else-if: a type in both SCREEN_WIDE_TYPES and FIELD_WIDE_TYPES is removed
               // from both primary and secondary rules, and a type in neither list changes
               // nothing.
               if (occlusionSecondaryList.contains(type2)) {
                  map = r2.probeRulesSecondary;
                  EnumMap map0 = (EnumMap)map.get(comparison0);
                  if (map0 != null) {
                     map0.remove(type2);
                  }

                  EnumMap remaining1 = (EnumMap)map.get(comparison0);
                  if (remaining1 != null && remaining1.isEmpty()) {
                     map.remove(comparison0);
                  }
               }
            } else {
               if (occlusionPrimaryList.contains(type2)) {
                  r2.typeSetPrimary.remove(type2);
               }

               if (occlusionSecondaryList.contains(type2)) {
                  r2.typeSetSecondary.remove(type2);
               }
            }

            return OcclusionState.copyWith(state0, null, r2, null, 5);
         default:
            // p0 is an OccludeComposable, and this branch returns a Boolean.
            a_2 occluder = (a_2)this.target;
            OccludeComposable composable = (OccludeComposable)p0;
            Intrinsics.checkNotNullParameter(composable, "occ");
            View view = composable.getView().get();
            boolean result;
            // A collected view drops its entry and returns true. A detached view is judged by
            // a_2.passesThrottle. An attached view is judged that way only if it shares a root with a listed
            // root, and otherwise returns false.
            if (view == null) {
               ((HashMap)occluder.secondary).remove(composable.getIdentifier());
               result = true;
            } else if (!view.isAttachedToWindow()) {
               result = a_2.passesThrottle(occluder, composable);
            } else {
               Collection rootDataList = (Collection)this.argument;
               boolean sharesRoot = false;
               try {
                  // Roots are compared by reference through getRootView, so a match means the view
                  // sits in the same view tree as one listed RootData view.
                  if (rootDataList == null || !rootDataList.isEmpty()) {
                     Iterator iterator = rootDataList.iterator();
                     while (iterator.hasNext()) {
                        if (((RootData)iterator.next()).view.getRootView() == view.getRootView()) {
                           sharesRoot = true;
                           break;
                        }
                     }
                  }
               } catch (Exception e) {
                  // Treated as not sharing a root.
               }

               if (sharesRoot) {
                  try {
                     composable.getLayoutCoordinates();
                  } catch (Exception e) {
                     // The coordinates are not used; the composable is checked below either way.
                  }
                  return a_2.passesThrottle(occluder, composable);
               }

               result = false;
            }

            return result;
      }
   }
}
