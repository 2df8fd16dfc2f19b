/*
 * Packs four unrelated one-argument functions into one Function1 class that dispatches on variant,
 * with the shared constants fixing variants 0 to 3. The functions post a Runnable to the main
 * looper, wrap a View in a WebViewFinder, test whether a View's window is visible, and render a
 * map entry as text. Each one rejects a null argument.
 */
package app.capture4;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import app.pagelayout.WebViewFinder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LambdaSelector extends Lambda implements Function1 {
	public static final LambdaSelector POST_TO_MAIN = new LambdaSelector(1, 0);
	public static final LambdaSelector WEB_VIEW_FINDER = new LambdaSelector(1, 1);
	public static final LambdaSelector IS_WINDOW_VISIBLE = new LambdaSelector(1, 2);
	public static final LambdaSelector ENTRY_TO_STRING = new LambdaSelector(1, 3);
	public final int variant;

	public LambdaSelector(int arity, int variant) {
		super(arity);
		this.variant = variant;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (variant) {
			case 0: {
				Runnable runnable = (Runnable) obj;
				Intrinsics.checkNotNullParameter(runnable, "it");
				// Each call creates a new Handler on the main looper, so the Runnable runs later
				// on the main thread even when invoked from it.
				new Handler(Looper.getMainLooper()).post(runnable);
				return Unit.INSTANCE;
			}
			case 1: {
				View view = (View) obj;
				Intrinsics.checkNotNullParameter(view, "it");
				return new WebViewFinder(view);
			}
			case 2: {
				View view = (View) obj;
				Intrinsics.checkNotNullParameter(view, "it");
				// 0 is View.VISIBLE, so INVISIBLE and GONE both give false.
				return view.getWindowVisibility() == 0;
			}
			default: {
				Map.Entry entry = (Map.Entry) obj;
				Intrinsics.checkNotNullParameter(entry, "it");
				// Expects a String key and an AtomicLong value and renders them as key=value, for
				// example "frames=3".
				return (String) entry.getKey() + "=" + ((AtomicLong) entry.getValue()).get();
			}
		}
	}
}
