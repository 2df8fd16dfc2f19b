/*
 * Gathers the on-screen window roots relevant to an activity, each recorded with its screen
 * rectangle and a private copy of its window layout params. getRootViews maps the global window
 * views through toRootData, keeping only non-null results. It then lets
 * appendActivityDecorFallback add the activity's own root. The two paths differ on missing params.
 * toRootData drops a root whose params are not WindowManager params. The fallback substitutes the
 * window's attributes or a default LayoutParams, so the activity entry is never lost for that
 * reason.
 */
package com.uxcam.screenaction.utils;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import app.window.RootData;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import k7.f;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds one RootData per shown window root from WindowInspector. A throw there falls back to
 * an empty list, and the activity's own window is appended if missing.
 */
public final class AndroidWindowRootsSource {
    /**
     * A null window, or a getWindow or getDecorView call that throws, ends here with nothing
     * appended.
     */
    private final void appendActivityDecorFallback(Activity activity, List<RootData> list) {
        Object decorResult;
        try {
            Window window = activity.getWindow();
            if (window != null) {
                decorResult = window.getDecorView();
            } else {
                decorResult = null;
            }
        } catch (Throwable t) {
            decorResult = ResultKt.createFailure(t);
        }
        if (decorResult instanceof kotlin.Result.Failure) {
            decorResult = null;
        }
        View decorView = (View) decorResult;
        if (decorView != null) {
            // The root, not the decor, is what gets compared and recorded; the decor stands in if
            // getRootView gives null.
            View rootView = decorView.getRootView();
            if (rootView == null) {
                rootView = decorView;
            }
            if (list == null || !list.isEmpty()) {
                for (RootData rootData : list) {
                    View existingView = rootData.view;
                    // The activity's window is already among the collected roots
                    if (existingView == rootView || existingView.getRootView() == rootView) {
                        return;
                    }
                }
            }
            // A decor not attached to a window is not appended.
            if (decorView.isAttachedToWindow()) {
                ViewGroup.LayoutParams viewLayoutParams = decorView.getLayoutParams();
                WindowManager.LayoutParams layoutParams;
                if (viewLayoutParams instanceof WindowManager.LayoutParams) {
                    layoutParams = (WindowManager.LayoutParams) viewLayoutParams;
                } else {
                    layoutParams = null;
                }
                // Fallback order for params: the decor's own WindowManager params, then the
                // window's attributes, then a default LayoutParams.
                if (layoutParams == null) {
                    Object attributes;
                    try {
                        Window window = activity.getWindow();
                        if (window != null) {
                            attributes = window.getAttributes();
                        } else {
                            attributes = null;
                        }
                    } catch (Throwable t) {
                        attributes = ResultKt.createFailure(t);
                    }
                    if (attributes instanceof kotlin.Result.Failure) {
                        attributes = null;
                    }
                    layoutParams = (WindowManager.LayoutParams) attributes;
                    if (layoutParams == null) {
                        layoutParams = new WindowManager.LayoutParams();
                    }
                }
                // Params are copied so later changes to the live window params do not alter this
                // recorded entry.
                list.add(new RootData(
                        rootView, WindowRootsSourceKt.rectOnScreen(rootView), WindowRootsSourceKt.copy(layoutParams)));
            }
        }
    }

    /**
     * Returns null for views that are not shown and for roots without WindowManager params;
     * getRootViews drops those nulls.
     */
    private final RootData toRootData(View view) {
        if (!view.isShown()) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView != null) {
            view = rootView;
        }
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        WindowManager.LayoutParams layoutParams;
        if (viewLayoutParams instanceof WindowManager.LayoutParams) {
            layoutParams = (WindowManager.LayoutParams) viewLayoutParams;
        } else {
            layoutParams = null;
        }
        if (layoutParams == null) {
            return null;
        }
        return new RootData(
                view, WindowRootsSourceKt.rectOnScreen(view), WindowRootsSourceKt.copy(layoutParams));
    }

    public final List<RootData> getRootViews(Activity activity) {
        Object globalWindowViews;
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // WindowInspector exists only from API 29. On older platforms this call throws, and
            // catching Throwable turns that into a failure result instead of a crash.
            globalWindowViews = WindowInspector.getGlobalWindowViews();
        } catch (Throwable t) {
            globalWindowViews = ResultKt.createFailure(t);
        }
        Iterable windowViews = (Iterable) (f.a(globalWindowViews) != null ? CollectionsKt.emptyList() : globalWindowViews);
        ArrayList arrayList = new ArrayList();
        Iterator it = windowViews.iterator();
        while (it.hasNext()) {
            RootData rootData = toRootData((View) it.next());
            if (rootData != null) {
                arrayList.add(rootData);
            }
        }
        // Copied into a mutable list because the fallback may append the activity's root to it.
        List mutableList = CollectionsKt.toMutableList(arrayList);
        appendActivityDecorFallback(activity, mutableList);
        return mutableList;
    }
}
