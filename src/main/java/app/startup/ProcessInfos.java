package app.startup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import app.process.ProcessNameResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProcessInfos {
    public static final DeviceQuirk firstFactory = new DeviceQuirk(1);
    public static final DeviceQuirk secondFactory = new DeviceQuirk(2);

    /**
     * Lists this app's running processes. Only entries sharing the app's uid are kept. A null
     * ActivityManager or a null process list is replaced before filtering, so the loops never see
     * null.
     */
    public static ArrayList listAppProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int i = context.getApplicationInfo().uid;
        final String packageName = context.getApplicationInfo().processName;
        final Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List runningProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (runningProcesses == null) {
            runningProcesses = CollectionsKt.emptyList();
        }
        List runningAppProcesses = CollectionsKt.filterNotNull(runningProcesses);
        ArrayList arrayList = new ArrayList();
        for (Object element : runningAppProcesses) {
            if (((ActivityManager.RunningAppProcessInfo) element).uid == i) {
                arrayList.add(element);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : (ArrayList<ActivityManager.RunningAppProcessInfo>) arrayList) {
            String str = runningAppProcessInfo.processName;
            Intrinsics.checkNotNullExpressionValue(str, "processName");
            // The last flag is true only for the process whose name equals
            // applicationInfo.processName.
            arrayList2.add(new ProcessRecord(runningAppProcessInfo.pid, runningAppProcessInfo.importance, str, Intrinsics.areEqual(runningAppProcessInfo.processName, packageName)));
        }
        return arrayList2;
    }

    /**
     * Finds this process by pid in the listed processes. If it is not there, builds a record with
     * importance 0 and the flag false.
     */
    public static ProcessRecord currentProcess(Context context) {
        Object obj;
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = Process.myPid();
        Iterator it = listAppProcesses(context).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((ProcessRecord) obj).pid == myPid) {
                break;
            }
        }
        ProcessRecord process = (ProcessRecord) obj;
        if (process != null) {
            return process;
        }
        // The name comes from myProcessName above API 33, then Application.getProcessName from API
        // 28, then the resolver. It stays empty when all of them yield nothing.
        String processName = "";
        int SDK_INT = Build.VERSION.SDK_INT;
        Object name = null;
        if (SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            String processName2 = Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(processName2, "myProcessName(...)");
            return new ProcessRecord(myPid, 0, processName2, false);
        }
        if (SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name != null) {
            processName = (String) name;
        } else {
            String resolve = ProcessNameResolver.resolve();
            if (resolve != null) {
                processName = resolve;
            }
        }
        return new ProcessRecord(myPid, 0, processName, false);
    }
}
