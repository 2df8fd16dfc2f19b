// Stand-in: kotlinx.coroutines.internal.MainDispatcherLoader under the obfuscated name P7.n_2: a is
// Dispatchers.Main, and its L is Dispatchers.Main.immediate. Both hand on to the real main dispatcher
// when they dispatch, so it is looked up only then.
package P7;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class n_2 {
    public static final Main a = new Main();

    private n_2() {
    }

    /** Dispatchers.Main (L: Dispatchers.Main.immediate). */
    public static final class Main extends MainCoroutineDispatcher {
        public final Main L;
        private final boolean immediate;

        private Main() {
            this.immediate = false;
            this.L = new Main(this);
        }

        private Main(Main main) {
            this.immediate = true;
            this.L = this;
        }

        private MainCoroutineDispatcher target() {
            MainCoroutineDispatcher main = Dispatchers.getMain();
            return immediate ? main.getImmediate() : main;
        }

        @Override
        public MainCoroutineDispatcher getImmediate() {
            return L;
        }

        @Override
        public boolean isDispatchNeeded(CoroutineContext context) {
            return target().isDispatchNeeded(context);
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            target().dispatch(context, block);
        }

        @Override
        public String toString() {
            return immediate ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
        }
    }
}
