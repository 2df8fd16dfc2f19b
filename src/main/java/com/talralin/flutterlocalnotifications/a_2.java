package com.talralin.flutterlocalnotifications;

import app.core.SessionAnalyticsHelper;

import api.ApiResultException;
import api.ListenerOptions;
import api.ResourceKey;

import availability.ResourceLookup;

import app.pagelayout.BandSnapshot;

import app.uxcam.handlers.BitmapCacheHolder;

import callbacks.CallbackExecutors;

import app.capture.TaskRunnable;

import app.activity.ActivityRecord;
import channel.EventStreamHandler;
import channel.EventTarget;
import channels.MethodCall;
import channels.MethodHandler;
import channels.MethodResult;

import checks.Preconditions;

import collections.CollectionUtils;

import files.FileNames;

import dispatch.DispatchLambda;

import emoji.EmojiCompat;
import emoji.EmojiCompatBase;
import emoji.EmojiMetadata;
import emoji.EmojiRegistry;
import emoji.EmojiSpan;

import emojiwidget.EmojiEditableFactory;
import emojiwidget.EmojiKeyListener;
import emojiwidget.EmojiTextWatcher;
import emojiwidget.InputConnectionWrapper;

import extractors.Extractor;

import flatbuffers.BandIndex;

import fragments.ContainerFragment;
import fragments.FragmentCallbackEntry;
import fragments.FragmentHost;
import fragments.FragmentNode;
import fragments.FragmentRecord;

import frames.FrameBand;

import futures.CallState;
import futures.CancelledFuture;
import futures.ChainedFuture;
import futures.ChainedTask;
import futures.DirectExecutor;
import futures.FutureUtils;
import futures.PendingSlot;
import futures.Placeholders;
import futures.RunState;

import helpers.BoundedQueue;

import ime.ImeBinding;

import logging.DebugLogger;

import manifest.ViewTree;

import markers.MarkerState;

import messaging.MessengerHolder;
import messaging.MessengerSender;
import messaging.MessengerStub;

import app.runner.ResultFactory;

import occlusion.ComposableTracker;

import permissions.PermissionState;

import platformviews.GestureEvent;
import platformviews.PendingRequest;
import platformviews.PointerEvent;
import platformviews.ResultCallback;
import platformviews.ViewDescriptor;
import platformviews.ViewHierarchyListener;

import app.support.AbstractQueryOp;

import records.MessageRecord;

import app.push.registration.RegistrationWorker;

import kotlin.jvm.internal.Intrinsics;

import app.session.AnalyticsLogger;
import app.session.ConnectionRegistry;
import app.session.FragmentTagCandidate;
import app.session.ScreenMode;
import app.session.ScreenNameResolver;
import app.session.ScreenSource;
import app.session.ScreenTaggingCoordinator;
import app.session.TaskFunction;
import app.session.SessionComponents;

import styles.StyleAttrs;

import tasks.FragmentBridge;
import tasks.TaskExecutors;
import tasks.TaskFailureListener;
import tasks.TaskObserver;

import typeface.TypefaceSource;

import video.VideoErrorEvent;
import video.VideoEvent;

import viewroots.MessageSource;
import viewroots.ResponseTransformer;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;
import com.uxcam.screenaction.models.OccludeComposable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.editing.h_2;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.o_2;
import io.flutter.plugin.platform.p;
import io.flutter.view.n_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class a_2 implements EventStreamHandler, TaskFailureListener,
        ResponseTransformer, i_2, ViewHierarchyListener, ComposableTracker,
        MethodHandler, AsyncCallable {
    // Selects which role this instance plays; the two slots hold that role's state.
    public final int kind;
    public Object primary;
    public Object secondary;

    public a_2(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public static final boolean passesThrottle(a_2 dispatcher, OccludeComposable composable) {
        long now = SystemClock.uptimeMillis();
        HashMap map = (HashMap) dispatcher.secondary;
        Object key = composable.getIdentifier();
        Object last = map.get(key);
        if (last == null) {
            last = now;
            map.put(key, last);
        }
        long lastTime = ((Number) last).longValue();
        return now - lastTime >= 500L;
    }

    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean backspace) {
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start == -1 || end == -1 || start != end) {
            return false;
        }
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans == null || spans.length <= 0) return false;
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((backspace && spanStart == start) || (!backspace && spanEnd == start) || (start > spanStart && start < spanEnd)) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    public void onFragmentPreAttached(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentPreAttached(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentAttached(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        SignInHubActivity context = fragmentRecord.owner.activity;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentAttached(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentPreCreated(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentPreCreated(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentCreated(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentCreated(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentActivityCreated(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentActivityCreated(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentResumed(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentResumed(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
            SessionComponents session = SessionComponents.instance;
            if (!AnalyticsLogger.getSession().getConfigFlags().enabled) continue;
            ActivityRecord activityRecord = (ActivityRecord) bridge.activityRecord;
            ScreenTaggingCoordinator coordinator = activityRecord.coordinator;
            try {
                Activity activity;
                FragmentHost fragmentHost = f.host;
                if (fragmentHost == null) {
                    activity = null;
                } else {
                    activity = fragmentHost.activity;
                }
                if (!(f instanceof ContainerFragment) && activity != null) {
                    ReentrantLock coordinatorLock = coordinator.coordinatorLock;
                    coordinatorLock.lock();
                    try {
                        ConnectionRegistry screenStateManager = coordinator.screenStateStore;
                        int activityId = System.identityHashCode(activity);
                        screenStateManager.pendingActivities.remove(activityId);
                    } finally {
                        coordinatorLock.unlock();
                    }
                }
                ScreenNameResolver screenNameResolver = (ScreenNameResolver) activityRecord.data;
                FragmentTagCandidate candidate = screenNameResolver.onViewResumed(fragmentRecord, f);
                if (candidate != null) {
                    coordinator.tagScreen(activity, ScreenMode.AUTO_FRAGMENT, ScreenSource.FRAGMENT_RESUMED, candidate.screenName, null);
                }
                if (!(f instanceof ContainerFragment) && activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            Runnable runnable = new TaskRunnable(activity, activityRecord, fragmentRecord, 10);
                            decorView.post(runnable);
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public void onFragmentStarted(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        SignInHubActivity context = fragmentRecord.owner.activity;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentStarted(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentPaused(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentPaused(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentStopped(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentRecord fragmentRecord = (FragmentRecord) primary;
        FragmentNode parent = fragmentRecord.parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentStopped(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.dispatchStopped(fragmentRecord, f);
        }
    }

    public void onFragmentSaveInstanceState(FragmentNode f, Bundle outState, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentNode parent = ((FragmentRecord) primary).parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentSaveInstanceState(f, outState, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentViewDestroyed(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentNode parent = ((FragmentRecord) primary).parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentViewDestroyed(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentDestroyed(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentNode parent = ((FragmentRecord) primary).parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentDestroyed(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentViewCreated(FragmentNode f, View v, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        Intrinsics.checkNotNullParameter(v, "v");
        FragmentNode parent = ((FragmentRecord) primary).parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentViewCreated(f, v, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public void onFragmentDetached(FragmentNode f, boolean i) {
        Intrinsics.checkNotNullParameter(f, "f");
        FragmentNode parent = ((FragmentRecord) primary).parentFragment;
        if (parent != null) {
            parent.getFragmentManager().dispatcher.onFragmentDetached(f, true);
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) secondary;
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            FragmentCallbackEntry entry = (FragmentCallbackEntry) itr.next();
            if (i) {
                entry.getClass();
            }
            FragmentBridge bridge = entry.bridge;
            bridge.getClass();
        }
    }

    public byte[] serializeMessage(MessageRecord record) {
        ByteArrayOutputStream baos = (ByteArrayOutputStream) primary;
        baos.reset();
        DataOutputStream dos = (DataOutputStream) secondary;
        try {
            dos.writeBytes(record.key);
            dos.writeByte('\u0000');
            dos.writeBytes(record.value);
            dos.writeByte('\u0000');
            dos.writeLong(record.createdAt);
            dos.writeLong(record.expiresAt);
            dos.write(record.payload);
            dos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Extractor createExtractor(Object... constructorParams) {
        Constructor<?> constructor = null;
        synchronized (secondary) {
            if (!((AtomicBoolean) secondary).get()) {
                try {
                    constructor = ((com.google.gson.internal.f) primary).h();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) secondary).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }

        if (constructor == null) {
            return null;
        }

        try {
            return (Extractor) constructor.newInstance(constructorParams);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        a_2 cc = (a_2) ((BoundedQueue) secondary).primary;
        cc.getClass();
        if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        }
        return (keyListener == null) ? null :
                (keyListener instanceof NumberKeyListener) ? keyListener : new EmojiKeyListener(keyListener);
    }

    public String getStringByName(String name) {
        String packageName = (String) secondary;
        Resources res = (Resources) primary;
        int id = res.getIdentifier(name, "string", packageName);
        if (id == 0) {
            return null;
        }
        return res.getString(id);
    }

    public boolean hasGlyphFor(CharSequence charSequence, int start, int end, EmojiMetadata emoji) {
        if (emoji.presence == 0) {
            EmojiCompatBase compat = (EmojiCompatBase) secondary;
            BandIndex it = emoji.getBandIndex();
            int offset = it.getFieldOffset(8);
            int version = offset != 0 ? it.buffer.getShort(offset + it.offset) : 0;
            EmojiCompat cc = (EmojiCompat) compat;
            cc.getClass();
            boolean result;
            ThreadLocal tl = EmojiCompat.builders;
            Object obj = tl.get();
            if (obj == null) {
                tl.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) tl.get();
            builder.setLength(0);
            for (int i = start; i < end; i++) {
                builder.append(charSequence.charAt(i));
            }
            result = cc.glyphChecker.hasGlyph(builder.toString());
            emoji.presence = result ? 2 : 1;
        }
        return emoji.presence == 2;
    }

    public void applyTextAttributes(AttributeSet attrs, int defStyleAttr) {
        Context ctx = ((EditText) primary).getContext();
        int[] arr = StyleAttrs.EMOJI_ATTRS;
        TypedArray sa = ctx.obtainStyledAttributes(attrs, arr, defStyleAttr, 0);
        boolean enabled = true;
        try {
            boolean hasValue = sa.hasValue(14);
            enabled = hasValue ? sa.getBoolean(14, true) : true;
        } finally {
            sa.recycle();
        }
        setEmojiEnabled(enabled);
    }

    public void flushPendingEvents() {
        ArrayList events = (ArrayList) primary;
        if ((SessionAnalyticsHelper) secondary == null) return;

        Iterator itr = events.iterator();
        while (itr.hasNext()) {
            Object event = itr.next();
            if (event instanceof VideoErrorEvent) {
                String errorMsg = ((VideoErrorEvent) event).message;
                SessionAnalyticsHelper helper = (SessionAnalyticsHelper) secondary;
                helper.getClass();
                ((EventTarget) helper.target).error("VideoError", errorMsg, null);
            } else {
                SessionAnalyticsHelper helper = (SessionAnalyticsHelper) secondary;
                ((EventTarget) helper.target).success((VideoEvent) event);
            }
        }
        events.clear();
    }

    public InputConnectionWrapper wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        BoundedQueue qq = (BoundedQueue) secondary;
        InputConnection wrapper = null;
        if (inputConnection == null) {
            qq.getClass();
        } else {
            a_2 cc = (a_2) qq.primary;
            cc.getClass();
            wrapper = (inputConnection instanceof InputConnectionWrapper) ? inputConnection
                    : new InputConnectionWrapper((EditText) cc.primary, inputConnection, editorInfo);
        }
        return (InputConnectionWrapper) wrapper;
    }

    public void setEmojiEnabled(boolean enabled) {
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((a_2) ((BoundedQueue) secondary).primary).secondary;
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiRegistry emojiCompat = EmojiRegistry.getInstance();
                MarkerState initCallback = watcher.initCallback;
                emojiCompat.getClass();
                ResultFactory.requireNonNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = emojiCompat.lock;
                ReadWriteLock readWriteLock = lock;
                readWriteLock.writeLock().lock();
                try {
                    emojiCompat.initCallbacks.remove(initCallback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                EditText editText = watcher.editText;
                EmojiTextWatcher.install(editText, EmojiRegistry.getInstance().getProcessor());
            }
        }
    }

    public ListenableFuture submitAsync(AsyncCallable callable, Executor executor) {
        Objects.requireNonNull(executor);
        CallState task = new CallState(RunState.NOT_RUN);
        task.executor = executor;
        task.owner = this;
        a_2 executionSequencer = new a_2(28, task, callable);
        PendingSlot newFuture = new PendingSlot();
        AtomicReference futureRef = (AtomicReference) primary;
        ListenableFuture oldFuture = (ListenableFuture) futureRef.getAndSet(newFuture);
        ChainedFuture nextOperation = new ChainedFuture();
        ChainedTask runNextOperationWhenPreviousOperationIsDone = new ChainedTask(nextOperation, executionSequencer);
        nextOperation.task = runNextOperationWhenPreviousOperationIsDone;
        oldFuture.addListener(nextOperation, task);
        ListenableFuture output = FutureUtils.wrapFuture(nextOperation);
        RegistrationWorker setFuture = new RegistrationWorker(nextOperation, newFuture, oldFuture, output, task, 3);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        output.addListener(setFuture, directExecutor);
        nextOperation.addListener(setFuture, directExecutor);
        return output;
    }

    public int resolveCachedValue(Context context, ResourceKey resourceKey) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(resourceKey);
        int sdkResId = resourceKey.getId();
        SparseIntArray cache = (SparseIntArray) primary;
        synchronized (cache) {
            int res = cache.get(sdkResId, -1);
            if (res != -1) {
                return res;
            }
        }

        cache = (SparseIntArray) primary;
        synchronized (cache) {
            int packageResIdx = 0;
            int index = 0;

            // A higher key already resolved to 0 also satisfies this one.
            while (true) {
                if (index >= cache.size()) {
                    packageResIdx = -1;
                    break;
                }
                int packageResId = cache.keyAt(index);
                if (packageResId > sdkResId && cache.get(packageResId) == 0) {
                    break;
                }
                ++index;
            }

            if (packageResIdx == -1) {
                packageResIdx = ((ResourceLookup) secondary).resolve(context, sdkResId);
            }

            cache.put(sdkResId, packageResIdx);
            return packageResIdx;
        }
    }

    public void failPendingResults(boolean forceFailAll, Status status) {
        HashMap pendingResultsCopy;
        Map checkNullParam = (Map) primary;
        synchronized (checkNullParam) {
            pendingResultsCopy = new HashMap(checkNullParam);
        }
        Map pendingTasksCopy;
        Map map = (Map) secondary;
        synchronized (map) {
            pendingTasksCopy = new HashMap(map);
        }
        Iterator iterator = pendingResultsCopy.entrySet().iterator();

        BasePendingResult pendingResult;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (forceFailAll || (Boolean) entry.getValue()) {
                pendingResult = (BasePendingResult) entry.getKey();
                pendingResult.e0(status);
            }
        }

        iterator = pendingTasksCopy.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (forceFailAll || (Boolean) entry.getValue()) {
                ((TaskObserver) entry.getKey()).deliver(new ApiResultException(status));
            }
        }
    }

    @Override
    public List getOccludedRects() {
        ArrayList<OccludeComposable> occlusionList = (ArrayList<OccludeComposable>) primary;
        List rects = new ArrayList();
        for (OccludeComposable occludeComposable : occlusionList) {
            try {
                int left = (int) (occludeComposable.getX() + occludeComposable.getParentX());
                int top = (int) (occludeComposable.getY() + occludeComposable.getParentY());
                int right = (int) (occludeComposable.getRight() + occludeComposable.getParentX());
                int bottom = (int) (occludeComposable.getBottom() + occludeComposable.getParentY());
                if (right > left && bottom > top) {
                    rects.add(new Rect(left, top, right, bottom));
                }
            } catch (Exception e) {
            }
        }
        return rects;
    }

    @Override
    public void setPlatformViewsHitTestable(boolean hitTest) {
        p pvac = (p) primary;
        ((p) pvac.d0.y).Y = hitTest;
    }

    @Override
    public void c(n_2 accessibilityBridge) {
        ((p) primary).P.a = accessibilityBridge;
        ((o_2) secondary).O.a = accessibilityBridge;
    }

    @Override
    public ListenableFuture call() throws Exception {
        CallState taskWrapper = (CallState) primary;
        int i = CallState.counter;
        if (taskWrapper.compareAndSet(RunState.NOT_RUN, RunState.STARTED)) {
            return ((AsyncCallable) secondary).call();
        } else {
            CancelledFuture cancelledFuture = CancelledFuture.INSTANCE;
            return cancelledFuture != null ? cancelledFuture : new CancelledFuture();
        }
    }

    @Override
    public void onViewScrolled(int viewId, int itemCount) {
        o_2 controller = (o_2) secondary;
        if (controller.e(viewId) != null) {
            controller.X.d(viewId, itemCount);
        } else {
            ((p) primary).d0.d(viewId, itemCount);
        }
    }

    @Override
    public SurfaceView e(int viewId) {
        o_2 controller = (o_2) secondary;
        if (controller.e(viewId) != null) {
            return controller.e(viewId);
        }
        p views = (p) primary;
        return views.e(viewId);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CollectionUtils.removeAll((ArrayList) primary, new TaskFunction(15, this));
    }

    @Override
    public void updateViewRoots(Collection viewRoots) {
        Intrinsics.checkNotNullParameter(viewRoots, "viewRoots");
        CollectionUtils.removeAll((ArrayList) primary, new DispatchLambda(11, this, viewRoots));
    }

    @Override
    public List getViewRootsSnapshot() {
        List list = Collections.unmodifiableList((ArrayList) primary);
        Intrinsics.checkNotNullExpressionValue(list, "unmodifiableList(...)");
        return list;
    }

    @Override
    public void handleTouchEvent(PointerEvent touch, PendingRequest result) {
        o_2 controller = (o_2) secondary;
        if (controller.e(touch.viewId) != null) {
            return;
        }
        ((p) primary).d0.i(touch, result);
    }

    @Override
    public void signalDone(K3.i_2 controller) {
        ((Map) ((a_2) secondary).secondary).remove((TaskObserver) primary);
    }

    @Override
    public void onHoverMove(int viewId, double x, double y) {
        o_2 controller = (o_2) secondary;
        if (controller.e(viewId) != null) {
            return;
        }
        p views = (p) primary;
        views.d0.k(viewId, x, y);
    }

    @Override
    public void onDisposeView(ViewDescriptor request) {
        ((o_2) secondary).X.c(request);
    }

    @Override
    public boolean m(int viewId) {
        o_2 controller = (o_2) secondary;
        if (controller.e(viewId) != null) {
            return false;
        } else {
            p views = (p) primary;
            return views.m(viewId);
        }
    }

    @Override
    public void onCreateView(ViewDescriptor request) {
        ((p) primary).d0.n(request);
    }

    @Override
    public boolean hasListeners() {
        return !((ArrayList) primary).isEmpty();
    }

    @Override
    public void onCancel(Object arguments) {
        secondary = null;
    }

    @Override
    public void onListen(Object arguments, EventTarget eventsSink) {
        ArrayList events = (ArrayList) primary;
        for (Map event : (ArrayList<Map>) events) {
            eventsSink.success(event);
        }
        events.clear();
        secondary = eventsSink;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult rawResult) {
        Context context = (Context) primary;
        Integer permissionStatus = 1;
        Integer serviceDisabled = 0;
        Integer serviceStatus = 2;
        PermissionState permissionState = (PermissionState) secondary;

        ResultCallback result = (ResultCallback) rawResult;
        switch (call.method) {
            case "checkServiceStatus": {
                int service = Integer.parseInt(call.arguments.toString());
                if (context == null) {
                    Log.d("permissions_handler", "Context cannot be null.");
                    result.error("PermissionHandler.ServiceManager", "Android context cannot be null.", null);
                    return;
                }
                if (service != 3 && service != 4 && service != 5) {
                    if (service == 21) {
                        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
                        boolean isEnabled = bluetoothManager.getAdapter().isEnabled();
                        serviceStatus = isEnabled ? permissionStatus : serviceDisabled;
                        result.success(serviceStatus);
                        return;
                    }
                    if (service == 8) {
                        PackageManager packageManager = context.getPackageManager();
                        if (!packageManager.hasSystemFeature("android.hardware.telephony")) {
                            result.success(serviceStatus);
                            return;
                        }
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager != null && telephonyManager.getPhoneType() != 0) {
                            Intent emergencyIntent = new Intent("android.intent.action.CALL");
                            emergencyIntent.setData(Uri.parse("tel:123123"));
                            List activities;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                activities = packageManager.queryIntentActivities(emergencyIntent, h_2.f());
                            } else {
                                activities = packageManager.queryIntentActivities(emergencyIntent, 0);
                            }
                            if (!activities.isEmpty()) {
                                if (telephonyManager.getSimState() != 5) {
                                    result.success(serviceDisabled);
                                    return;
                                }
                                result.success(permissionStatus);
                                return;
                            }
                            result.success(serviceStatus);
                            return;
                        }
                        result.success(serviceStatus);
                        return;
                    }
                    if (service == 16) {
                        result.success(permissionStatus);
                        return;
                    }
                    result.success(serviceStatus);
                    return;
                }
                boolean isGpsEnabled = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    boolean isLocationEnabled = false;
                    if (locationManager != null) {
                        isLocationEnabled = locationManager.isLocationEnabled();
                    }
                    isGpsEnabled = isLocationEnabled;
                } else {
                    try {
                        int permissionCode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
                        if (permissionCode != 0) {
                            isGpsEnabled = true;
                        }
                    } catch (Settings.SettingNotFoundException snfe) {
                        snfe.printStackTrace();
                    }
                }
                serviceStatus = isGpsEnabled ? permissionStatus : serviceDisabled;
                result.success(serviceStatus);
                return;
            }
            case "shouldShowRequestPermissionRationale": {
                Integer permissionCode = Integer.parseInt(call.arguments.toString());
                Activity activity = permissionState.activity;
                if (activity == null) {
                    Log.d("permissions_handler", "Unable to detect current Activity.");
                    result.error("PermissionHandler.PermissionManager", "Unable to detect current Android Activity.", null);
                    return;
                }
                ArrayList permissions = ViewTree.getManifestPermissions(activity, permissionCode);
                Boolean result2;
                if (permissions == null) {
                    Log.d("permissions_handler", "No android specific permissions needed for: " + permissionCode);
                    result2 = false;
                    result.success(result2);
                } else if (permissions.isEmpty()) {
                    Log.d("permissions_handler", "No permissions found in manifest for: " + permissionCode + " no need to show request rationale");
                    result2 = false;
                    result.success(result2);
                } else {
                    String firstPermission = (String) permissions.get(0);
                    result2 = FileNames.shouldShowRationale(permissionState.activity, firstPermission);
                    result.success(result2);
                }
                return;
            }
            case "checkPermissionStatus": {
                int permission = Integer.parseInt(call.arguments.toString());
                int status = permissionState.checkStatus(permission);
                result.success(status);
                return;
            }
            case "openAppSettings": {
                if (context == null) {
                    Log.d("permissions_handler", "Context cannot be null.");
                    result.error("PermissionHandler.AppSettingsManager", "Android context cannot be null.", null);
                    return;
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(268435456);
                    intent.addFlags(1073741824);
                    intent.addFlags(8388608);
                    context.startActivity(intent);
                    Boolean operationResult = true;
                    result.success(operationResult);
                } catch (Exception ex) {
                    Boolean operationResult = false;
                    result.success(operationResult);
                }
                return;
            }
            case "requestPermissions": {
                List permissionsToRequest = (List) call.arguments;
                PendingRequest pendingRequest = new PendingRequest(result);
                if (permissionState.pendingCount > 0) {
                    result.error("PermissionHandler.PermissionManager", "A request for permissions is already running, please wait for it to finish before doing another request (note that you can request multiple permissions at the same time).", null);
                    return;
                }
                if (permissionState.activity == null) {
                    Log.d("permissions_handler", "Unable to detect current Activity.");
                    result.error("PermissionHandler.PermissionManager", "Unable to detect current Android Activity.", null);
                    return;
                }
                permissionState.pendingResult = pendingRequest;
                permissionState.results = new HashMap();
                permissionState.pendingCount = 0;
                ArrayList requestedPermissions = new ArrayList();
                for (Object aPermissionsToRequest : permissionsToRequest) {
                    Integer item = (Integer) aPermissionsToRequest;
                    int itemStatus = permissionState.checkStatus(item);
                    if (itemStatus == permissionStatus) {
                        if (!permissionState.results.containsKey(item)) {
                            permissionState.results.put(item, permissionStatus);
                        }
                    } else {
                        ArrayList androidPermissions = ViewTree.getManifestPermissions(permissionState.activity, item);
                        if (androidPermissions != null && !androidPermissions.isEmpty()) {
                            int sdkVersion = Build.VERSION.SDK_INT;
                            if (item == 16) {
                                permissionState.launchSettingsAction(209, "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                            } else if (sdkVersion >= 30 && item == 22) {
                                permissionState.launchSettingsAction(210, "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            } else if (item == 23) {
                                permissionState.launchSettingsAction(211, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
                            } else if (sdkVersion >= 26 && item == 24) {
                                permissionState.launchSettingsAction(212, "android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                            } else if (item == 27) {
                                permissionState.launchSettingsAction(213, "android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                            } else if (sdkVersion >= 31 && item == 34) {
                                permissionState.launchSettingsAction(214, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                            } else if (item != 37 && item != 0) {
                                requestedPermissions.addAll(androidPermissions);
                                permissionState.pendingCount += androidPermissions.size();
                            } else if (permissionState.hasCalendarPermission()) {
                                requestedPermissions.add("android.permission.WRITE_CALENDAR");
                                requestedPermissions.add("android.permission.READ_CALENDAR");
                                permissionState.pendingCount += 2;
                            } else {
                                permissionState.results.put(item, serviceDisabled);
                            }
                        } else if (!permissionState.results.containsKey(item)) {
                            permissionState.results.put(item, serviceDisabled);
                            if (item == 22 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                permissionState.results.put(item, serviceStatus);
                            } else {
                                permissionState.results.put(item, serviceDisabled);
                            }
                        }
                    }
                }
                if (requestedPermissions.size() > 0) {
                    String[] androidPermissions = (String[]) requestedPermissions.toArray(new String[0]);
                    FileNames.requestPermissions(permissionState.activity, androidPermissions, 24);
                }
                PendingRequest pending = permissionState.pendingResult;
                if (pending != null && permissionState.pendingCount == 0) {
                    HashMap results = permissionState.results;
                    pending.callback.success(results);
                }
                return;
            }
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onViewDetached(int viewId) {
        o_2 controller = (o_2) secondary;
        if (controller.e(viewId) != null) {
            controller.X.p(viewId);
        } else {
            ((p) primary).d0.p(viewId);
        }
    }

    @Override
    public void q() {
        p views = (p) primary;
        views.q();
        ((o_2) secondary).q();
    }

    @Override
    public Object transform(K3.i_2 task) {
        MessengerSender cc = (MessengerSender) primary;
        Bundle data = (Bundle) secondary;
        cc.getClass();
        if (!task.isSuccessful()) {
            return task;
        } else {
            Bundle bAux = (Bundle) task.e();
            if (bAux != null && bAux.containsKey("google.messenger")) {
                K3.i_2 sendTask = cc.send(data);
                return sendTask.continueWith(TaskExecutors.DIRECT, CallbackExecutors.INLINE);
            } else {
                return task;
            }
        }
    }

    @Override
    public void onTouchEvent(GestureEvent touchEvent) {
        o_2 controller = (o_2) secondary;
        if (controller.e(touchEvent.viewId) != null) {
            controller.X.s(touchEvent);
            return;
        }
        p views = (p) primary;
        views.d0.s(touchEvent);
    }

    @Override
    public void onViewFocused(int viewId) {
        o_2 controller = (o_2) secondary;
        if (controller.e(viewId) != null) {
            controller.X.t(viewId);
            return;
        }
        ((p) primary).d0.t(viewId);
    }

    public void storeRequest(int viewId, List result, long transform, int requestTypeData, int channel, int commands) {
        ReentrantLock controller = (ReentrantLock) primary;
        controller.lock();

        try {
            if (viewId >= 1 && viewId <= 255) {
                BandSnapshot[] messenger = (BandSnapshot[]) secondary;
                messenger[viewId - 1] = new BandSnapshot(result, transform, transform, requestTypeData, channel, commands);
            }
        } finally {
            controller.unlock();
        }
    }

    @Override
    public long getViewId(ViewDescriptor descriptor) {
        return ((p) primary).d0.u(descriptor);
    }

    @Override
    public boolean v() {
        FlutterJNI nativeView = ((o_2) secondary).L;
        return nativeView == null ? false : nativeView.IsSurfaceControlEnabled();
    }

    public void removeViewFromRequests(int viewId) {
        ReentrantLock lock = (ReentrantLock) primary;
        lock.lock();

        try {
            BandSnapshot[] snapshots = (BandSnapshot[]) secondary;
            int length = snapshots.length;
            int index = 0;

            while (index < length) {
                BandSnapshot snapshot = snapshots[index];
                if (snapshot != null) {
                    List bands = snapshot.bands;
                    if (!bands.isEmpty()) {
                        Iterator iterator = bands.iterator();

                        // Only rebuild the snapshot when it holds the band being removed.
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            FrameBand band = (FrameBand) iterator.next();
                            if (band.index == viewId) {
                                ArrayList remaining = new ArrayList();
                                Iterator remainingIterator = bands.iterator();

                                while (remainingIterator.hasNext()) {
                                    Object element = remainingIterator.next();
                                    FrameBand other = (FrameBand) element;
                                    if (other.index != viewId) {
                                        remaining.add(element);
                                    }
                                }

                                BandSnapshot updated = BandSnapshot.copy(snapshot, remaining, 0L, 62);
                                snapshots[index] = updated;
                                break;
                            }
                        } while (true);
                    }
                }

                ++index;
            }

        } finally {
            lock.unlock();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 28:
                return ((AsyncCallable) this.secondary).toString();
            default:
                return super.toString();
        }
    }

    public a_2(int kind) {
        this(kind, (Object) null, (Object) null);
        switch (this.kind) {
            case 7:
                this.primary = new ArrayList();
                break;
            case 8:
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            case 11:
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap();
                break;
            case 13:
                ResourceLookup lookup = ResourceLookup.DEFAULT;
                this.primary = new SparseIntArray();
                this.secondary = lookup;
                break;
            case 19:
                this.primary = new ReentrantLock();
                this.secondary = new BandSnapshot[255];
                break;
            case 23:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                break;
            case 24:
                ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
                this.primary = baos;
                this.secondary = new DataOutputStream(baos);
                break;
            case 29:
                this.primary = new AtomicReference(Placeholders.NOT_SET);
                this.secondary = new futures.ThreadConfinedTaskQueue();
                break;
            default:
                this.primary = new ArrayList();
        }

    }

    public a_2(a_2 executionSequencer, TaskObserver prevCallbackPair) {
        this(10, prevCallbackPair, (Object) null);
        Objects.requireNonNull(executionSequencer);
        this.secondary = executionSequencer;
    }

    public a_2(TypefaceSource callback, DebugLogger application, EmojiCompat color) {
        this(18, (Object) callback, (Object) color);
    }

    public a_2(com.google.gson.internal.f exclusionStrategies) {
        this(3, (Object) exclusionStrategies, (Object) (new AtomicBoolean(false)));
    }

    public a_2(Context context) {
        this(12, (Object) null, (Object) null);
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(2131820602);
    }

    public a_2(IBinder binder) throws RemoteException {
        this(1, (Object) null, (Object) null);
        String descriptor = binder.getInterfaceDescriptor();
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(binder);
            this.secondary = null;
        } else {
            if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
                throw new RemoteException();
            }

            this.secondary = new MessengerStub(binder);
            this.primary = null;
        }
    }

    public a_2(Context context, CallbackExecutors executors, PermissionState permissionState, DebugLogger logger) {
        this(27, context, permissionState);
    }

    public a_2(View view, InputMethodManager inputMethodManager, ImeBinding binding) {
        this(15, (Object) inputMethodManager, (Object) null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            h_2.l(view);
        }

        this.secondary = view;
        binding.owner = this;
    }

    public a_2(MessageSource source) {
        this(14, (Object) source, new a_2(11));
    }

    public a_2(FragmentRecord fragmentRecord) {
        this(26, (Object) fragmentRecord, new CopyOnWriteArrayList());
    }

    public a_2(MessengerHolder holder, AlertDialog dialog) {
        this(9, (Object) dialog, (Object) holder);
    }

    public a_2(String name, AbstractQueryOp query, ListenerOptions options) {
        this(6, (Object) query, (Object) name);
    }

    public a_2(Animation animation) {
        this(25, (Object) animation, (Object) null);
    }

    public a_2(Animator animator) {
        this.kind = 25;
        this.primary = null;
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        set.play(animator);
    }

    public a_2(EditText editText, int kind) {
        this.kind = kind;
        switch (kind) {
            case 22: {
                this.primary = editText;
                EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
                this.secondary = watcher;

                editText.addTextChangedListener(watcher);
                if (EmojiEditableFactory.instance == null) {
                    Object lock = EmojiEditableFactory.lock;
                    synchronized (lock) {
                        if (EmojiEditableFactory.instance == null) {
                            EmojiEditableFactory factory = new EmojiEditableFactory();
                            try {
                                EmojiEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                            } catch (Throwable e) {
                            }

                            EmojiEditableFactory.instance = factory;
                        }
                    }
                }

                editText.setEditableFactory(EmojiEditableFactory.instance);
                break;
            }
            default:
                this.primary = editText;
                this.secondary = new BoundedQueue(editText);
        }

    }

    public a_2(int kind, boolean flag) {
        this.kind = kind;
    }

}
