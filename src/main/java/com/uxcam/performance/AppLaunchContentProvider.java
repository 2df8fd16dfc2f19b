/*
 * Sets up app-launch and process-visibility tracking when the provider is created; its data
 * methods are inert stubs. onCreate installs process probes, finds the Application, and marks the
 * shared start-state store as a pending cold launch. It then wraps the store in a ValueHolder and
 * gets or creates the single ProcessVisibilityTracker. The application is published on the
 * tracker, the holder is registered as an activity observer and process observation starts. Each
 * stage catches its own throwables, which are logged only when verbose and debug logging are both
 * on.
 */
package com.uxcam.performance;

import kotlin.ResultKt;

import app.session.Sdk;
import app.session.DelegateSupplier;
import app.session.ProcessVisibilityTracker;
import app.session.StartStateStore;
import app.session.ValueHolder;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.probe.ProbeInstaller;

import com.uxcam.screenaction.log.Verbose;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;


import k7.f;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class AppLaunchContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Probes are installed with the raw getContext() value, before the Application check
        // below.
        ProbeInstaller.instrument(getContext());
        Context context = getContext();
        Object applicationContext;
        Application application = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = null;
        }
        // A null context, or an application context that is not an Application, leaves application
        // null and skips all tracking setup.
        if (applicationContext instanceof Application app) {
            application = app;
        }
        if (application == null) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Unable to install UXCam process probes: Application unavailable", Verbose.LogLevel.ERROR, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Still returns true, so provider creation does not fail; launch tracking is simply
            // not started.
            return true;
        } else {
            Object obj;
            try {
                StartStateStore defaultStore = StartStateStore.instance;
                StartStateStore store = Sdk.getUploadTracker();
                ReentrantLock lock = store.lock;
                // The three fields are written while holding the store's lock, so any code taking
                // the same lock sees them change together.
                lock.lock();
                try {
                    store.pendingLaunch = true;
                    store.lastUpdateTime = System.currentTimeMillis();
                    store.isColdStart = true;
                } finally {
                    lock.unlock();
                }
                obj = new ValueHolder(store);
            } catch (Throwable t) {
                // A throwable from the store setup becomes a Result failure instead of
                // propagating, so provider creation cannot be aborted by it.
                obj = ResultKt.createFailure(t);
            }
            Throwable launchError = f.a(obj);
            if (launchError != null) {
                Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Unable to initialize app-launch tracking: " + launchError.getMessage(), Verbose.LogLevel.ERROR, tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // After a failure the holder is null: the visibility monitor below is still installed,
            // but without the launch observer.
            ValueHolder launchHolder = (ValueHolder) (obj instanceof kotlin.Result.Failure ? null : obj);
            Object monitorResult;
            try {
                DelegateSupplier supplier = new DelegateSupplier(3, application);
                ProcessVisibilityTracker tracker = ProcessVisibilityTracker.instance;
                // Double-checked creation: the first read skips the lock once the singleton
                // exists, and the re-read under LOCK stops two threads from each building one. If
                // another thread won, this supplier is simply discarded.
                if (tracker == null) {
                    synchronized (ProcessVisibilityTracker.LOCK) {
                        tracker = ProcessVisibilityTracker.instance;
                        if (tracker == null) {
                            tracker = new ProcessVisibilityTracker(supplier);
                            ProcessVisibilityTracker.instance = tracker;
                        }
                    }
                }
                AtomicReference reference = tracker.cachedApplication;
                // Publish the application only if none is set yet
                while (!reference.compareAndSet(null, application) && reference.get() == null) {}
                if (launchHolder != null) {
                    // The holder is added before registerProcessObserver, so it is already in the
                    // observer list when observation starts.
                    tracker.activityObservers.add(launchHolder);
                }
                tracker.registerProcessObserver();
                monitorResult = Unit.INSTANCE;
            } catch (Throwable t) {
                monitorResult = ResultKt.createFailure(t);
            }
            Throwable monitorError = f.a(monitorResult);
            if (monitorError != null) {
                Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Unable to install process-visibility monitor: " + monitorError.getMessage(), Verbose.LogLevel.ERROR, tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    /**
     * The provider stores no data: delete and update report 0 rows, and getType, insert and query
     * return null. Each checks that uri is non-null first.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
