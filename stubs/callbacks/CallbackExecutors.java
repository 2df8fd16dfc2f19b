// Stand-in: the continuations of Play services' cloud messaging Rpc (under the invented name
// callbacks.CallbackExecutors). INLINE turns a completed send into its reply bundle, or fails with
// the send's exception.
package callbacks;

import tasks.TaskCompleteListener;

public final class CallbackExecutors {
    public static final TaskCompleteListener INLINE = new TaskCompleteListener() {
        @Override
        public Object onComplete(K3.i_2 task) throws Exception {
            if (task.isSuccessful()) {
                return task.e();
            }
            throw task.d();
        }
    };
}
