package app.probe;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import com.uxcam.screenaction.log.Verbose;

/**
 * Holds the application context the SDK was installed with and the activity in front, and reads
 * the app's version. instrument is called by the launch content provider, installFor and
 * trackActivity as activities resume.
 */
public final class ProbeInstaller {

    public static volatile Context appContext;

    public static volatile WeakReference<Activity> activityRef;

    /** The settings a recording's service handler starts from: none read yet. */
    public static final JSONObject INITIAL_STATE = new JSONObject();

    private ProbeInstaller() {
    }

    /** Keeps the application context of context; an earlier one is replaced. */
    public static void instrument(Context context) {
        if (context == null) {
            return;
        }
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    /** Sets the application context from activity when none is set yet. */
    public static void installFor(Activity activity) {
        if (appContext == null && activity != null) {
            instrument(activity);
        }
    }

    /** Same as installFor: the activity itself is kept by the caller in activityRef. */
    public static void trackActivity(Activity activity) {
        installFor(activity);
    }

    /**
     * The activity in front while it is alive, else the application context; null before the SDK
     * has any.
     */
    public static Context currentContext() {
        WeakReference<Activity> ref = activityRef;
        Activity activity = ref != null ? ref.get() : null;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return appContext;
    }

    /**
     * The app's version name and version code. A package that cannot be read gives ("", -1).
     */
    public static Pair<String, Integer> getVersionPair(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String name = info.versionName != null ? info.versionName : "";
            return new Pair<>(name, info.versionCode);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Unable to read the app version: " + e.getMessage(),
                            Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                } catch (Exception logException) {
                    logException.printStackTrace();
                }
            }
            return new Pair<>("", -1);
        }
    }

    /**
     * The remote config of uploads in settings: their data.s3 object, or null when the settings
     * carry none (as INITIAL_STATE does).
     */
    public static JSONObject loadConfig(JSONObject settings) {
        JSONObject data = settings != null ? settings.optJSONObject("data") : null;
        return data != null ? data.optJSONObject("s3") : null;
    }

    /** The same as getVersionPair. */
    public static Pair<String, Integer> readVersionInfo(Context context) {
        return getVersionPair(context);
    }

    /**
     * Probes a file the SDK has just written: whether it exists and its size go to the debug log
     * (with verbose and debug logging on).
     */
    public static void install(File file) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("File " + file.getAbsolutePath() + " exists=" + file.exists() + " size=" + file.length(),
                        Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
            } catch (Exception logException) {
                logException.printStackTrace();
            }
        }
    }

    /** Deletes file, and everything under it when it is a directory. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The backend session id kept in a session folder: the text of its first .usid file, trimmed.
     * A folder without one, or an unreadable file, gives "". The id doubles as the key the
     * session's verification response is stored under in the preferences.
     */
    public static String readText(File folder) {
        File[] markers = folder != null ? folder.listFiles((dir, name) -> name.endsWith(".usid")) : null;
        if (markers == null || markers.length == 0) {
            return "";
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(markers[0].toPath()), java.nio.charset.StandardCharsets.UTF_8).trim();
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The bytes of every file under dir; a plain file gives its own length. */
    public static long getDirectorySize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long total = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getDirectorySize(child);
            }
        }
        return total;
    }
}
