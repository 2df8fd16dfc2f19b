// Stand-in: Play services' ApiException (no registry here serves Play services) under the invented
// name api.ApiResultException: a failed call's Status.
package api;

import com.google.android.gms.common.api.Status;

public final class ApiResultException extends Exception {
    public final Status status;

    public ApiResultException(Status status) {
        super(String.valueOf(status));
        this.status = status;
    }
}
