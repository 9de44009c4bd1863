// Stand-in for Play Services' ApiException (com.google.android.gms.common.api, not served here):
// the failure a Play Services call reports, with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /** CommonStatusCodes.INTERNAL_ERROR */
    public static final int INTERNAL_ERROR = 8;
    /** CommonStatusCodes.API_NOT_CONNECTED: the service is not on this device. */
    public static final int API_NOT_CONNECTED = 17;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
