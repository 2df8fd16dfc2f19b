// Stand-in: the Flutter engine's MethodChannel.Result as a bundled plugin casts it, under the
// invented name platformviews.ResultCallback.
package platformviews;

import channels.MethodResult;

public interface ResultCallback extends MethodResult {
}
