/*
 * Wraps a single object, target, for several unrelated callers. The constructor used fixes the
 * target's type, and each instance method casts target back to the type it expects, so calling a
 * method on a bridge built for another purpose fails with ClassCastException. A File backs the
 * timestamp, a ClassLoader backs the window-layout registration and the Consumer lookup, a
 * RecyclerView backs the adapter-update methods, and other cast types back the cursor, task and
 * permission callbacks. The int constructor builds a ready-made container, executor, HTTP client,
 * connection pool or shared flow, and the three-argument constructor builds a JSONObject of device
 * and app details. The static helpers need no target; finishEncryption and
 * getChildFragmentManagerSafely report through AnalyticsLogger.
 */
package app.uxcam;

import app.bridge.BridgeApi;
import app.build.DataRegion;
import app.device.AssetLoader;
import app.fragments.FragmentWatcher;
import app.prefs.PreferencesFlowMapper;
import app.session.AnalyticsLogger;
import app.session.SessionComponents;
import app.session.ConfigHolder;
import app.session.NavHostFragmentChecker;
import app.session.PipelineContext;
import app.session.SessionUtils;
import app.session.TimeSource;
import app.probe.ProbeInstaller;

import K3.d_2;

import K7.l_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.crypto.VideoEncryptor;
import P6.r_2;

import W1.G;
import W1.H;
import W1.M_2;
import W1.U_2;
import W1.e0_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import okhttp3.OkHttpClient;
import okhttp3.internal.connection.RealConnectionPool;

import com.talralin.flutterlocalnotifications.h_2;

import kotlin.coroutines.Continuation;

import q0.J_2;
import q0.v_2;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class SdkBridge implements BridgeApi, TimeSource, d_2, e0_2, h_2, Flow {
    // Wrapped object; its type depends on the constructor that was used.
    public final Object target;

    /**
     * Rethrows any Throwable, checked or not, without wrapping it or declaring it: T is erased, so
     * the cast is unchecked and Java's checked-exception rules are bypassed. It never returns; the
     * RuntimeException return type only lets callers write throw sneakyThrow(th) so the branch
     * visibly ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow (Throwable thr) throws T {
        throw (T) thr;
    }

    public SdkBridge(Object target) {
        this.target = target;
    }

    /**
     * Runs the encryptor's n() on the file, passes both the input file and the encryptor's J to
     * ProbeInstaller.install, logs a completion event, and then returns a video.zip path beside
     * the input. For /a/b/raw.mp4 the result is /a/b/video.zip, and with no parent directory it is
     * the relative path video.zip. The path is only built here; nothing checks that it exists.
     */
    public static File finishEncryption(File file) {
        VideoEncryptor encryptor = new VideoEncryptor(file);
        encryptor.n();
        ProbeInstaller.install(file);
        ProbeInstaller.install(encryptor.J);
        HashMap errorData = new HashMap<>();
        // Substituting into the template yields the event name "[ Video Encryption Complete ]".
        String errorEvent = "[ #event# ]".replace("#event#", "Video Encryption Complete");
        errorData.put("site_of_error", "VideoPostProcessor::processEncryption()");
        AnalyticsLogger.logEvent(errorEvent, errorData);
        return new File(file.getParentFile(), "video.zip");
    }

    /**
     * Returns fragment.k(), or null after logging the reason when k() throws
     * IllegalStateException. The fragment must be non-null, and any other exception from k()
     * propagates.
     */
    public static J_2 getChildFragmentManagerSafely(v_2 fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        try {
            return fragment.k();
        } catch (IllegalStateException e) {
            HashMap errorData = new HashMap<>();
            String errorEvent = "[ #event# ]".replace("#event#", "EXCEPTION");
            errorData.put("site_of_error", "UXCamFragmentDataBuilder::getChildFragmentManager()");
            errorData.put("reason", e.getMessage());
            AnalyticsLogger.logError(errorEvent, errorData);
            return null;
        }
    }

    /**
     * Walks a fragment tree depth first. The watcher is created lazily on the app config and then
     * reused. Each qualifying fragment from fragmentManager.c.j() is passed to watch, and then its
     * own child manager is walked recursively.
     */
    public static void walkFragments(J_2 fragmentManager) {
        SessionComponents appConfigInstance = SessionComponents.instance;
        SessionComponents appConfig = AnalyticsLogger.getAppConfig();
        if (appConfig.fragmentWatcher == null) {
            appConfig.fragmentWatcher = new FragmentWatcher(appConfig.getTimelineStore(), appConfig.getSessionRecorder());
        }
        FragmentWatcher fragmentWatcher = appConfig.fragmentWatcher;
        Intrinsics.checkNotNull(fragmentWatcher);
        for (v_2 next : fragmentManager.c.j()) {
            // Only non-null fragments whose x is at least 7 and that are not nav-host fragments
            // are watched or descended into, so a nav host and everything beneath it is skipped.
            if (next != null && next.x >= 7 && !NavHostFragmentChecker.isNavHostFragment(next)) {
                // Each step has its own catch: a failing watch still lets the children be walked,
                // and an exception in one branch does not stop its siblings.
                try {
                    fragmentWatcher.watch(fragmentManager, next);
                } catch (Exception e) {
                }
                try {
                    J_2 childFragmentManager = next.k();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                    walkFragments(childFragmentManager);
                } catch (Exception e2) {
                }
            }
        }
    }

    @Override
    public final long getTimestamp() {
        // Returns the wrapped File's length in bytes, which is 0 when the file does not exist;
        // target must be a File.
        return ((File) this.target).length();
    }

    /**
     * Any other target throws ClassCastException here; getRecordingSession checks the type before
     * calling.
     */
    public final PipelineContext getRecordingState() {
        // target must be an app.state.ActivityRecord, whose reference holds the pipeline.
        return (PipelineContext) ((app.state.ActivityRecord) this.target).reference.get();
    }

    /** The screen-tag side of the recording whose pipeline this bridge holds; null without one. */
    public final app.session.RecordingSession getRecordingSession() {
        // The instanceof guard makes a bridge with any other target report null instead of failing
        // on the cast.
        PipelineContext context = this.target instanceof app.state.ActivityRecord ? getRecordingState() : null;
        return context != null ? context.recordingSession : null;
    }

    @Override
    public final int c(View view) {
        // Returns the view's top edge minus H's b.top and its top margin: a top of 120, b.top of 8
        // and topMargin of 12 give 100. The assignment shows that H is a MarginLayoutParams
        // subtype, and the view's params must be an H.
        ViewGroup.MarginLayoutParams layoutParams = (H) view.getLayoutParams();
        return view.getTop() - ((H) view.getLayoutParams()).b.top - layoutParams.topMargin;
    }

    @Override
    public final int d() {
        return ((G) this.target).G();
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The suspension marker passes through so the caller suspends. Any other result means
        // collection finished, and Unit.INSTANCE is returned.
        Object collect = ((Flow) this.target).collect(new PreferencesFlowMapper(flowCollector, 0), continuation);
        return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    /**
     * target must be an r_2; this passes the code "permissionRequestInProgress", its message and a
     * null third argument to c.
     */
    @Override
    public final void f() {
        ((r_2) this.target).c("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    @Override
    public final int g() {
        // target must be a G; with o at 1080 and D() at 40 the result is 1040.
        G g = (G) this.target;
        return g.o - g.D();
    }

    @Override
    public final View h(int index) {
        return ((G) this.target).u(index);
    }

    @Override
    public final void i(boolean recording) {
        ((r_2) this.target).a(recording);
    }

    /**
     * Completes the l_2 target from the task. With no exception, a task whose K3.r_2 flag d is set
     * completes through n(null); otherwise the task's e() value is resumed. When an exception
     * exists, the target resumes with a failure Result that wraps it.
     */
    @Override
    public final void j(K3.i_2 task) {
        Exception exception = task.d();
        if (exception == null) {
            // The cast is unguarded, so a task without an exception must be a K3.r_2.
            if (((K3.r_2) task).d) {
                ((l_2) this.target).n(null);
                return;
            }
            ((l_2) this.target).resumeWith(task.e());
            return;
        }
        ((l_2) this.target).resumeWith(ResultKt.createFailure(exception));
    }

    @Override
    public final int k(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (H) view.getLayoutParams();
        // Mirrors c for the bottom edge: a bottom of 400, b.bottom of 8 and bottomMargin of 12
        // give 420.
        return view.getBottom() + ((H) view.getLayoutParams()).b.bottom + layoutParams.bottomMargin;
    }

    public final void setCursorType(String name) {
        // target must be an N0.d_2 whose y implements both PointerIconSetter and E6.r_2, since the
        // same object also supplies the Context for getSystemIcon.
        PointerIconSetter setter = (PointerIconSetter) ((N0.d_2) this.target).y;
        // 1000 is both the "basic" entry and the fallback for names the map lacks.
        Integer basic = 1000;
        // Cursor names mapped to PointerIcon types, built once and shared.
        if (N0.d_2.N == null) {
            E6.A_2 map = new E6.A_2(0);
            // Distinct names may share a type: resizeColumn, resizeLeft, resizeLeftRight and
            // resizeRight all map to 1014, and forbidden and noDrop both map to 1012.
            map.put("alias", 1010);
            map.put("allScroll", 1013);
            map.put("basic", basic);
            map.put("cell", 1006);
            map.put("click", 1002);
            map.put("contextMenu", 1001);
            map.put("copy", 1011);
            map.put("forbidden", 1012);
            map.put("grab", 1020);
            map.put("grabbing", 1021);
            map.put("help", 1003);
            map.put("move", 1013);
            map.put("none", 0);
            map.put("noDrop", 1012);
            map.put("precise", 1007);
            map.put("text", 1008);
            map.put("resizeColumn", 1014);
            map.put("resizeDown", 1015);
            map.put("resizeDownLeft", 1016);
            map.put("resizeDownRight", 1017);
            map.put("resizeLeft", 1014);
            map.put("resizeLeftRight", 1014);
            map.put("resizeRight", 1014);
            map.put("resizeRow", 1015);
            map.put("resizeUp", 1015);
            map.put("resizeUpDown", 1015);
            map.put("resizeUpLeft", 1017);
            map.put("resizeUpRight", 1016);
            map.put("resizeUpLeftDownRight", 1017);
            map.put("resizeUpRightDownLeft", 1016);
            map.put("verticalText", 1009);
            map.put("wait", 1004);
            map.put("zoomIn", 1018);
            map.put("zoomOut", 1019);
            N0.d_2.N = map;
        }
        // A name missing from the map, such as "pointer", yields 1000, the same icon as "basic".
        int icon = N0.d_2.N.getOrDefault(name, basic);
        setter.setPointerIcon(PointerIcon.getSystemIcon(((E6.r_2) setter).getContext(), icon));
    }

    /**
     * target must be a ClassLoader. The method builds a proxy that implements Consumer as loaded
     * by that loader and reaches the tracker only by reflection, so the tracker's public methods
     * must match these names or getMethod throws. The returned g2.d_2 holds the remove method, the
     * tracker and the proxy, which is everything a later removeWindowLayoutInfoListener call
     * needs.
     */
    public final g2.d_2 registerWindowLayoutListener(Object windowInfoTracker, KClass consumedType, Activity activity, l2.b_2 callback) {
        try {
            Object handler = Proxy.newProxyInstance((ClassLoader) this.target, new Class[]{loadConsumerClass()}, new g2.c_2(consumedType, callback));
            Intrinsics.checkNotNullExpressionValue(handler, "newProxyInstance(loader,…onsumerClass()), handler)");
            // consumedType and callback go to g2.c_2, the proxy's invocation handler, and activity
            // is the first argument of the add call.
            windowInfoTracker.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, loadConsumerClass()).invoke(windowInfoTracker, new Object[]{activity, handler});
            Method removeMethod = windowInfoTracker.getClass().getMethod("removeWindowLayoutInfoListener", loadConsumerClass());
            return new g2.d_2(removeMethod, windowInfoTracker, handler);
        } catch (Throwable th) {
            // Any failure, including ClassNotFoundException, NoSuchMethodException or
            // InvocationTargetException, is rethrown unchanged and undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * op.a selects the target's S method: 1 calls W, 2 calls Z, 4 calls a0 and 8 calls Y, each
     * with op.b and op.c. Values are compared exactly, so a combined value such as 3 does nothing.
     */
    public final void dispatchUpdate(W1.a_2 op) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int i = op.a;
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 8) {
                        return;
                    }
                    recyclerView.S.Y(op.b, op.c);
                    return;
                }
                recyclerView.S.a0(op.b, op.c);
                return;
            }
            recyclerView.S.Z(op.b, op.c);
            return;
        }
        recyclerView.S.W(op.b, op.c);
    }

    /**
     * Scans L's children for a holder whose c equals position and whose h() is false. The first
     * match whose item view a is absent from L.K is returned at once. A match whose view is in L.K
     * is only remembered, with later ones replacing it, and after the loop it is returned only if
     * its view is no longer in L.K; otherwise the result is null.
     */
    public final U_2 findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.L.V();
        int i = 0;
        U_2 hiddenHolder = null;
        while (i < childCount) {
            View child = recyclerView.L.U(i);
            U_2 holder = RecyclerView.H(child);
            if (holder != null && !holder.h() && holder.c == position) {
                if (!((ArrayList) recyclerView.L.K).contains(holder.a)) {
                    return holder;
                }
                hiddenHolder = holder;
            }
            i++;
        }
        if (hiddenHolder == null) {
            return hiddenHolder;
        }
        if (((ArrayList) recyclerView.L.K).contains(hiddenHolder.a)) {
            return null;
        }
        return hiddenHolder;
    }

    /**
     * Children whose position lies in [positionStart, positionStart + itemCount) are flagged. With
     * start 3 and count 2 the end bound is 5: holders at 3 and 4 get a(2) and a(1024) and their H
     * params' c is set to true, while 5 is left alone. Holders for which o() is true are skipped.
     */
    public final void markRangeRemoved(int positionStart, int itemCount) {
        RecyclerView data = (RecyclerView) this.target;
        int childCount = data.L.V();
        int i = positionStart + itemCount;
        for (int i2 = 0; i2 < childCount; i2++) {
            android.view.View child = data.L.U(i2);
            U_2 newImmediateFetch = RecyclerView.H(child);
            if (newImmediateFetch != null && !newImmediateFetch.o()) {
                int i3 = newImmediateFetch.c;
                if (i3 >= positionStart && i3 < i) {
                    newImmediateFetch.a(2);
                    newImmediateFetch.a(1024);
                    ((H) child.getLayoutParams()).c = true;
                }
            }
        }
        M_2 recycler = data.y;
        // The cached list is walked from the end, so if e(i4) removes entry i4, the entries still
        // to visit keep their indexes. Null entries are skipped, and each holder in range gets
        // a(2) before e(i4).
        ArrayList arrayList = recycler.c;
        for (int i4 = arrayList.size() - 1; i4 >= 0; i4--) {
            U_2 ictx = (U_2) arrayList.get(i4);
            if (ictx != null) {
                int i5 = ictx.c;
                if (i5 >= positionStart && i5 < i) {
                    ictx.a(2);
                    recycler.e(i4);
                }
            }
        }
        data.N0 = true;
    }

    /**
     * Every holder at or after positionStart receives l(itemCount, …), not only those in a bounded
     * range: with start 4 and count 3, holders at 4 and 9 both get l(3), and one at 3 does not.
     * Children pass false and cached entries pass true. Children for which o() is true are
     * skipped, while cached entries are not checked with o().
     */
    public final void markRangeChanged(int positionStart, int itemCount) {
        RecyclerView newCallback = (RecyclerView) this.target;
        int childCount = newCallback.L.V();
        for (int i = 0; i < childCount; i++) {
            android.view.View child = newCallback.L.U(i);
            U_2 newImmediateFetch = RecyclerView.H(child);
            if (newImmediateFetch != null && !newImmediateFetch.o() && newImmediateFetch.c >= positionStart) {
                newImmediateFetch.l(itemCount, false);
                // J0.f is set only when at least one child was shifted.
                newCallback.J0.f = true;
            }
        }
        M_2 recycler = newCallback.y;
        ArrayList arrayList = recycler.c;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            U_2 ictx = (U_2) arrayList.get(i2);
            if (ictx != null && ictx.c >= positionStart) {
                ictx.l(itemCount, true);
            }
        }
        // The layout request and M0 come after both passes.
        newCallback.requestLayout();
        newCallback.M0 = true;
    }

    /**
     * The affected range runs from the smaller position to the larger, inclusive. The moved holder
     * shifts by toPosition minus fromPosition, and every other holder in range shifts one step the
     * other way. Moving 2 to 5 gives l(3) for the holder at 2 and l(-1) for those at 3, 4 and 5.
     * Moving 5 to 2 gives l(-3) for 5 and l(1) for 2, 3 and 4.
     */
    public final void markItemMoved(int fromPosition, int toPosition) {
        RecyclerView data = (RecyclerView) this.target;
        int childCount = data.L.V();
        // i is the offset for the cached pass; it becomes 1 only for a backward move, matching
        // offset below.
        int i = -1;
        int i2;
        int i3;
        int offset;
        if (fromPosition < toPosition) {
            i3 = fromPosition;
            i2 = toPosition;
            offset = -1;
        } else {
            i2 = fromPosition;
            i3 = toPosition;
            offset = 1;
        }
        // Unlike markRangeRemoved, this pass does not filter children by o(), and it sets J0.f for
        // each child in range.
        for (int i4 = 0; i4 < childCount; i4++) {
            U_2 holder = RecyclerView.H(data.L.U(i4));
            if (holder != null) {
                int i5 = holder.c;
                if (i5 >= i3 && i5 <= i2) {
                    if (i5 == fromPosition) {
                        holder.l(toPosition - fromPosition, false);
                    } else {
                        holder.l(offset, false);
                    }
                    data.J0.f = true;
                }
            }
        }
        M_2 recycler = data.y;
        ArrayList arrayList = recycler.c;
        int i6;
        int i7;
        if (fromPosition < toPosition) {
            i7 = fromPosition;
            i6 = toPosition;
        } else {
            i6 = fromPosition;
            i7 = toPosition;
            i = 1;
        }
        int size = arrayList.size();
        // Cached entries receive the same shifts, also with false as the second argument.
        for (int i8 = 0; i8 < size; i8++) {
            U_2 ictx = (U_2) arrayList.get(i8);
            if (ictx != null) {
                int i9 = ictx.c;
                if (i9 >= i7 && i9 <= i6) {
                    if (i9 == fromPosition) {
                        ictx.l(toPosition - fromPosition, false);
                    } else {
                        ictx.l(i, false);
                    }
                }
            }
        }
        data.requestLayout();
        data.M0 = true;
    }

    /**
     * Loads java.util.function.Consumer through the target, which must be a ClassLoader.
     * ClassNotFoundException propagates to the caller, where registerWindowLayoutListener rethrows
     * it.
     */
    public Class loadConsumerClass() throws ClassNotFoundException {
        Class<?> consumerClass = ((ClassLoader) this.target).loadClass("java.util.function.Consumer");
        Intrinsics.checkNotNullExpressionValue(consumerClass, "loader.loadClass(\"java.util.function.Consumer\")");
        return consumerClass;
    }

    /**
     * kind selects what target holds, and later calls must match that choice. Kinds not listed
     * fall through to MutableSharedFlow().
     */
    public SdkBridge(int kind) {
        switch (kind) {
            case 6:
                {
                    // The set is backed by a WeakHashMap, so an element drops out once nothing
                    // else holds it strongly.
                    Set<Object> newSetFromMap = Collections.newSetFromMap(new WeakHashMap<>());
                    Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(...)");
                    this.target = newSetFromMap;
                    return;
                }
            case 7:
                {
                    // The connect, read, write and whole-call timeouts are each 30000 ms, that is
                    // 30 seconds.
                    OkHttpClient.Builder request = new OkHttpClient.Builder();
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    request.connectTimeout(30000L, timeUnit);
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    request.readTimeout(30000L, timeUnit);
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    request.writeTimeout(30000L, timeUnit);
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    request.callTimeout(30000L, timeUnit);
                    this.target = new OkHttpClient(request);
                    return;
                }
            case 10:
                // A single worker thread runs submitted tasks one at a time, in submission order.
                this.target = Executors.newSingleThreadExecutor();
                return;
            case 15:
                this.target = new ArrayList<>();
                return;
            case 19:
                {
                    Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
                    // The pool keeps at most 5 idle connections and evicts each one after 5 idle
                    // minutes, scheduling its cleanup on the shared TaskRunner.
                    this.target = new RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
                    return;
                }
            case 26:
                this.target = new HashMap<>();
                return;
            case 28:
                this.target = new AtomicInteger(0);
                return;
            default:
                // The flow has no replay and no extra buffer: emit suspends until every current
                // subscriber has taken the value, and a value emitted with no subscriber is
                // dropped.
                this.target = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
                return;
        }
    }

    /**
     * Builds a flat JSONObject of device, app and recording details; all three parameters must be
     * non-null.
     */
    public SdkBridge(Context context, SessionUtils sessionUtils, ConfigHolder configRepository) {
        Intrinsics.checkNotNullParameter(configRepository, "uxConfigRepository");
        Intrinsics.checkNotNullParameter(sessionUtils, "defaultEnvironmentProvider");
        Intrinsics.checkNotNullParameter(context, "context");
        // The environment comes from the config and falls back to the build type derived from
        // context.
        DataRegion region = configRepository.getConfig().getEnvironment();
        if (region == null) {
            region = SessionUtils.getBuildType(context);
        }
        // Both counters come from the same preferences file in private mode (0) and default to 0.
        // The value of recorded_session_count is sent as sessionsRecordedOnDevice and
        // recorded_video_count as videosRecordedOnDevice, whatever the local variable names
        // suggest.
        SharedPreferences sharedPreferences = context.getSharedPreferences("UXCamPreferences", 0);
        int videosRecordedOnDevice = sharedPreferences == null ? 0 : sharedPreferences.getInt("recorded_session_count", 0);
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("UXCamPreferences", 0);
        int buildIdentifier = sharedPreferences2 == null ? 0 : sharedPreferences2.getInt("recorded_video_count", 0);
        String deviceId = AssetLoader.getDeviceId(context);
        SessionComponents appConfigInstance = SessionComponents.instance;
        String environment = app.session.AppSettings.getInstance().buildIdentifier;
        Context appContext = ProbeInstaller.appContext;
        // A null or empty build identifier falls back to the package name, and that value is sent as
        // "buildIdentifier".
        if (environment == null || environment.isEmpty()) {
            environment = context.getApplicationInfo().packageName;
        }
        String deviceType = AssetLoader.isTablet(context) ? "Tablet" : "Phone";
        String str = ProbeInstaller.readVersionInfo(context).first;
        String osVersion = Build.VERSION.RELEASE;
        String sessionsRecordedOnDevice = Build.MODEL;
        // Each of these values must be non-null, or checkNotNull throws NullPointerException
        // before the object is built.
        Intrinsics.checkNotNull(environment);
        Intrinsics.checkNotNull(deviceId);
        Intrinsics.checkNotNull(osVersion);
        Intrinsics.checkNotNull(sessionsRecordedOnDevice);
        Intrinsics.checkNotNull(str);
        // The local sessionsRecordedOnDevice holds Build.MODEL and is sent as deviceModelName.
        // str, the first element from readVersionInfo, is sent as appVersion, and environment is
        // sent as region.toString().
        Map mapOf = l7.u_2.s0(new k7.d_2[]{new k7.d_2("buildIdentifier", environment), new k7.d_2("deviceId", deviceId), new k7.d_2("osVersion", osVersion), new k7.d_2("platform", "android"), new k7.d_2("deviceType", deviceType), new k7.d_2("deviceModelName", sessionsRecordedOnDevice), new k7.d_2("appVersion", str), new k7.d_2("sdkVersion", "3.10.10"), new k7.d_2("sdkVersionNumber", "644"), new k7.d_2("sessionsRecordedOnDevice", Integer.valueOf(videosRecordedOnDevice)), new k7.d_2("videosRecordedOnDevice", Integer.valueOf(buildIdentifier)), new k7.d_2("environment", region.toString())});
        this.target = new JSONObject(mapOf);
    }
}
