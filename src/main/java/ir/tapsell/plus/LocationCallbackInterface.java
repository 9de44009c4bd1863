/*
 * Binder interface for a location callback that either delivers a result or reports cancellation.
 */
package ir.tapsell.plus;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzl;

public interface LocationCallbackInterface
extends IInterface {
    void onLocationResult(zzl result);

    void onCancelled();
}
