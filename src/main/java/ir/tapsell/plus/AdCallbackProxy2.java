/*
 * Client-side binder proxy that turns each AdCallback call into one transaction. Each setter fills
 * a fresh parcel from obtainParcel with its single argument, then transactAndRecycle sends it
 * under a fixed code: setAdUnit uses 1, setNetwork 2 and setAdListener 3.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdCallbackProxy2 extends BinderProxy2 implements AdCallback {
    public AdCallbackProxy2(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void setAdListener(zze adListener) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, adListener);
        transactAndRecycle(parcel, 3);
    }

    @Override
    public final void setAdUnit(String adUnitId) {
        Parcel parcel = obtainParcel();
        parcel.writeString(adUnitId);
        transactAndRecycle(parcel, 1);
    }

    @Override
    public final void setNetwork(String networkName) {
        Parcel parcel = obtainParcel();
        parcel.writeString(networkName);
        transactAndRecycle(parcel, 2);
    }
}
