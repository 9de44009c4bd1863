/*
 * Binder callback contract for reporting completion, an error object, or a numeric error code.
 */
package ir.tapsell.plus;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallbackInterface extends IInterface {
    void handleComplete();

    void handleError(zze error);

    void handleErrorCode(int i);
}
