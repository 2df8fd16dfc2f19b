package scheduling;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Runs tasks on the main thread one frame (16 ms) after they are offered, holding at most capacity
 * of them; an offer beyond that is dropped. clear drops the waiting ones.
 */
public final class BoundedQueue {
    public final int capacity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Runnable> waiting = new ArrayList<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public final synchronized boolean offer(Function0 task) {
        if (this.waiting.size() >= this.capacity) {
            return false;
        }
        Runnable[] holder = new Runnable[1];
        holder[0] = () -> {
            synchronized (this) {
                if (!this.waiting.remove(holder[0])) {
                    return;
                }
            }
            task.invoke();
        };
        this.waiting.add(holder[0]);
        this.handler.postDelayed(holder[0], 16L);
        return true;
    }

    public final synchronized void clear() {
        for (Runnable runnable : this.waiting) {
            this.handler.removeCallbacks(runnable);
        }
        this.waiting.clear();
    }
}
