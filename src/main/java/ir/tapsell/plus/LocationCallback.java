/*
 * Binder stub that passes each location result's a field to resultCallback through
 * Feature2.setResultOrError, with null as the second argument. It reports the end of the session
 * by calling clientCallback.notifyFinished.
 */
package ir.tapsell.plus;

import com.google.android.gms.internal.location.zzl;

public final class LocationCallback extends LocationBinderStub {
    public final ResultCallback3 resultCallback;

    public final ClientCallback clientCallback;

    public LocationCallback(ResultCallback3 resultCallback3, ClientCallback clientCallback) {
        this.resultCallback = resultCallback3;
        this.clientCallback = clientCallback;
    }

    @Override
    public final void onLocationResult(zzl result) {
        Feature2.setResultOrError(result.a, null, this.resultCallback);
    }

    @Override
    public final void onSessionEnded() {
        this.clientCallback.notifyFinished();
    }
}
