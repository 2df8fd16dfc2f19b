// Stand-in: the lock holder behind the media player's wake-lock and wifi-lock managers (media3's
// WakeLockManager / WifiLockManager internals), which the first commit bundles and reaches under
// the invented name app.webview.ContextHolder. Kind 5 holds a partial wake lock, any other kind a
// high-performance wifi lock. A refresh holds the lock while both flags are true and releases it
// otherwise; the static form does the same on the given holder.
package app.webview;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public final class ContextHolder {
    public final Context context;
    public final int kind;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    public ContextHolder(Context context, int kind, byte unused) {
        this.context = context;
        this.kind = kind;
    }

    public static void refreshStatic(ContextHolder holder, boolean enabled, boolean stayAwake) {
        holder.refreshInstance(enabled, stayAwake);
    }

    public synchronized void refreshInstance(boolean enabled, boolean stayAwake) {
        boolean hold = enabled && stayAwake;
        if (kind == 5) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager == null) {
                    return;
                }
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
                wakeLock.setReferenceCounted(false);
            }
            if (hold) {
                wakeLock.acquire();
            } else if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            return;
        }
        if (wifiLock == null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ExoPlayer:WifiLockManager");
            wifiLock.setReferenceCounted(false);
        }
        if (hold) {
            wifiLock.acquire();
        } else if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public synchronized boolean isHeld() {
        return kind == 5 ? wakeLock != null && wakeLock.isHeld() : wifiLock != null && wifiLock.isHeld();
    }
}
