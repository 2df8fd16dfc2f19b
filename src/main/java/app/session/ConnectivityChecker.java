/*
 * Reports the device's current connection type and holds a lazily created, shared connection
 * state.
 */
package app.session;

import android.content.Context;

import kotlin.Lazy;
import network.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;
import support.LazyFactory;

public final class ConnectivityChecker implements EventMarker {
   public static final Lazy connectionState;

   static {
      connectionState = LazyFactory.create(LazyInitializers.CALL_FACTORY);
   }

   /**
    * Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports WIFI. With
    * neither connected it reports NONE.
    */
   public static ConnectionType currentConnectionType(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (NetworkUtils.isWifiConnected(context)) {
         return ConnectionType.WIFI;
      } else {
         return NetworkUtils.isMobileConnected(context) ? ConnectionType.MOBILE : ConnectionType.NONE;
      }
   }
}
