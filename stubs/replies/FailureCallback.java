// Stand-in: the task listener pair that the Firebase Analytics Flutter plugin (no registry here
// serves Flutter plugins) answers a call with, under the invented name replies.FailureCallback.
package replies;

public interface FailureCallback {

    void onSuccess(Object result);

    void onFailure(Exception e);
}
