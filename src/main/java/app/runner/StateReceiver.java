package app.runner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Hears that audio is about to become noisy (headphones unplugged) and, while its state is active,
 * has the player pause (TaskRunnable kind 1, posted to the player's handler).
 */
public final class StateReceiver extends BroadcastReceiver {

    /** Whether the receiver acts. */
    public static final class State {
        public volatile boolean active;
    }

    /** The player a noisy event pauses. */
    public interface Player {
        void updateState(int reason, boolean playWhenReady);
    }

    /** Holds the player. */
    public static final class Listener {
        public final Player player;

        public Listener(Player player) {
            this.player = player;
        }
    }

    public final State state = new State();
    public final Listener listener;
    public final Handler handler;

    public StateReceiver(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            handler.post(new TaskRunnable(1, this));
        }
    }
}
