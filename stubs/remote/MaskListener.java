// Stand-in: Play services' RemoteCall (com.google.android.gms.common.api.internal) under the
// invented name remote.MaskListener: the step that sends one call to a connected service client
// (the first argument) and completes the task source (the second) from its answer.
package remote;

public interface MaskListener {
    void accept(Object client, Object taskSource) throws Exception;
}
