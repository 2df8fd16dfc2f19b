// Stand-in for Play services' ConnectionResult (no registry here serves Play services): the
// outcome of connecting to a Play services API, a status code with an optional resolution and
// message. The first commit fails a pending connection with code 4 (sign-in required).
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

    private final int statusCode;
    private final PendingIntent resolution;
    private final String errorMessage;

    public ConnectionResult(int statusCode, PendingIntent resolution, String errorMessage) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + ", resolution=" + resolution
                + ", message=" + errorMessage + "}";
    }
}
