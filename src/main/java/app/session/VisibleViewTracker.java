/*
 * Finds an activity's root windows, renders each root view through the overlay renderer, and
 * caches the resulting list per activity for 500 ms. getVisibleViews returns the cached list when
 * the same activity asks again within that window; otherwise it calls collectViews, which queries
 * the roots, renders them and refreshes the cache. Rendering has its own 500 ms throttle per
 * activity and is synchronized. The cache fields are volatile and are read without locking.
 */
package app.session;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.capture4.CaptureWindow;
import highlight.HighlightTracker;
import app.views.ViewFactory;
import app.state.ScreenshotStateHolder;
import app.window.RootData;

public final class VisibleViewTracker {
   public final ViewFactory overlayRenderer;
   public final SessionCoordinator viewFinder;
   /**
    * lastCollectMs and lastIdentity record the uptime and activity identity for which cachedViews
    * was built; lastIdentity starts at -1 before any collection.
    */
   public volatile long lastCollectMs = 0L;
   public volatile int lastIdentity = -1;
   public volatile List cachedViews = null;
   public volatile long lastDispatchMs = 0L;
   public volatile int lastDispatchIdentity = -1;

   public VisibleViewTracker(ViewFactory overlayRenderer, ScreenshotStateHolder screenshotStateHolder) {
      this.overlayRenderer = overlayRenderer;
      this.viewFinder = new SessionCoordinator(screenshotStateHolder);
   }

   public final List collectViews(Activity activity, int color, int activityId, List cached) {
      RootsResult result = this.viewFinder.getRootViews(activity);
      // A null source means the lookup succeeded. The root data of each window is then gathered in
      // window order.
      if (result.source == null) {
         List windows = result.items;
         ArrayList list = new ArrayList(windows.size());

         for(CaptureWindow view : (List<CaptureWindow>)windows) {
            list.add(view.rootData);
         }

         this.renderViews(activity, list, color);
         // The cache keeps an unmodifiable copy. A fresh collection returns the mutable list,
         // while later cache hits return the copy.
         this.cachedViews = Collections.unmodifiableList(new ArrayList(list));
         this.lastIdentity = activityId;
         this.lastCollectMs = SystemClock.uptimeMillis();
         return list;
      }

      // on failure, fall back to the cached views of the same activity
      if (cached != null && activityId == this.lastIdentity) {
         return cached;
      }

      return Collections.EMPTY_LIST;
   }

   /**
    * Skips the whole pass when the same activity was rendered less than 500 ms ago, and a negative
    * elapsed time also forces a render. For example, with the last render at 10000 ms, a call at
    * 10300 is skipped and a call at 10600 renders.
    */
   public final synchronized void renderViews(Activity activity, ArrayList rootViews, int color) {
      long elapsed = SystemClock.uptimeMillis();
      int identity = System.identityHashCode(activity);
      elapsed -= this.lastDispatchMs;
      if (identity != this.lastDispatchIdentity || elapsed < 0L || elapsed >= 500L) {
         Iterator iterator = rootViews.iterator();

         while(iterator.hasNext()) {
            RootData rootData = (RootData)iterator.next();
            HighlightTracker tracker = HighlightTracker.getInstance();
            Rect bounds = rootData.winFrame;
            // The shared tracker's started flag lets start run only while the flag is false, using
            // the color and the bounds of the first root seen. Later roots only render.
            if (!tracker.started) {
               tracker.started = true;
               tracker.start(color, bounds);
            }

            View view = rootData.view;
            this.overlayRenderer.render(view, activity);
         }

         // The dispatch marks change only after a render pass, even an empty one, so skipped calls
         // do not extend the throttle window.
         this.lastDispatchIdentity = identity;
         this.lastDispatchMs = SystemClock.uptimeMillis();
      }
   }

   public final List getVisibleViews(Activity activity, int color) {
      long now = SystemClock.uptimeMillis();
      int activityId = System.identityHashCode(activity);
      List cached = this.cachedViews;
      // A cache hit needs a non-null cache, the same activity identity and an age in [0, 500) ms.
      // For example, a cache built at 2000 ms is reused when asked at 2499 and collected again at
      // 2500.
      return cached != null && activityId == this.lastIdentity && now - this.lastCollectMs >= 0L && now - this.lastCollectMs < 500L ? cached : this.collectViews(activity, color, activityId, cached);
   }
}
