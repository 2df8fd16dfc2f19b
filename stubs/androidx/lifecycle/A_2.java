// Stand-in: LiveData of androidx.lifecycle (lifecycle-livedata-core, an AAR no registry here puts
// on a class path) under the obfuscated name A_2: a value holder that is set on the main thread
// (j) or posted from any thread. A posted value waits in f, under the lock a, until the main
// thread takes it; k marks "nothing posted".
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class A_2 {
    /** NOT_SET: no value */
    public static final Object k = new Object();

    /** the lock for f */
    public final Object a = new Object();
    /** the posted value, or k */
    public volatile Object f = k;

    private volatile Object data = k;
    private int version = -1;

    private final Runnable postValueRunnable = () -> {
        Object value;
        synchronized (a) {
            value = f;
            f = k;
        }
        j(value);
    };

    public A_2() {
    }

    public A_2(Object value) {
        data = value;
        version = 0;
    }

    /** setValue: on the main thread. */
    public void j(Object value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        version++;
        data = value;
    }

    /** postValue: from any thread; the main thread sets the latest posted value. */
    public void postValue(Object value) {
        boolean postTask;
        synchronized (a) {
            postTask = f == k;
            f = value;
        }
        if (postTask) {
            new Handler(Looper.getMainLooper()).post(postValueRunnable);
        }
    }

    /** getValue: the value, or null when none was set. */
    public Object getValue() {
        Object value = data;
        return value == k ? null : value;
    }

    public int getVersion() {
        return version;
    }
}
