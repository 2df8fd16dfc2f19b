// Stand-in: the request a Play services remote call carries (a SafeParcelable) under the invented
// name apis.ApiHandle.
package apis;

import android.os.Parcelable;

public interface ApiHandle extends Parcelable {
}
