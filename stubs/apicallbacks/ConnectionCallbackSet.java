// Stand-in: the internal connection callbacks of Play services' common library (no registry here
// serves Play services) under the invented package apicallbacks, which every ConnectedListener and
// FailedListener handed to a client builder also implements.
package apicallbacks;

import api.ConnectedListener;
import api.FailedListener;

public interface ConnectionCallbackSet extends ConnectedListener, FailedListener {
}
