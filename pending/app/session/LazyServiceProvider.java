/*
 * Lazily builds one of two session services when invoked, choosing by mode: mode 0 builds a
 * SessionFactory and any other mode builds a VerificationManager. Both branches read the timeline
 * store and state holder from the shared session manager and the context from the owner. The
 * second branch also forces the owner's gatewayLazy and passes the SessionFactory it yields into
 * the new manager.
 */
package app.session;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LazyServiceProvider extends Lambda implements Function0 {
   public final int mode;
   public final AppKeyResolver owner;

   public LazyServiceProvider(AppKeyResolver owner, int mode) {
      super(0);
      this.mode = mode;
      this.owner = owner;
   }

   public final Object invoke() {
      switch(this.mode) {
      case 0: {
         SessionManager companion = SessionManager.COMPANION;
         SessionManager manager = Common.sessionManager();
         Context context = this.owner.context;
         ConfigHolder timelineStore = manager.getTimelineStore();
         SessionUtils stateHolder = manager.getStateHolder();
         SessionUtils state = stateHolder;
         // A null state holder is replaced by a fresh SessionUtils(0), so the factory always gets
         // a non-null state. The replacement is not stored back into the manager.
         if (stateHolder == null) {
            state = new SessionUtils(0);
         }

         // The root directory lookup is checked just below; a null result throws before any
         // factory is built.
         String rootUrl = android.support.v4.media.session.SessionPaths.rootDirectory(true);
         Intrinsics.checkNotNullExpressionValue(rootUrl, "getRootUrl(...)");
         return new SessionFactory(context, timelineStore, state, rootUrl);
      }
      default: {
         SessionManager companion = SessionManager.COMPANION;
         SessionManager manager = Common.sessionManager();
         AppKeyResolver resolver = this.owner;
         Context context = resolver.context;
         ConfigHolder timelineStore = manager.getTimelineStore();
         SessionUtils stateHolder = manager.getStateHolder();
         SessionUtils state = stateHolder;
         if (stateHolder == null) {
            state = new SessionUtils(0);
         }

         // Reading gatewayLazy here forces it, so its own initializer runs before the
         // VerificationManager is constructed if it has not run yet.
         SessionFactory factory = (SessionFactory)resolver.gatewayLazy.getValue();
         return new VerificationManager(context, timelineStore, state, null, factory, 56);
      }
      }
   }
}
