/*
 * Binder client for a native-ad callback interface. It sends a load result, a null-response notice
 * or an error as transactions 1, 2 and 3, using the parcel helpers of BinderProxy2.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

/** @noinspection ALL*/
public final class NativeCallbackProxy extends BinderProxy2 implements NativeCallback {

    /** @noinspection unused*/
    public NativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public final void onNativeAdLoaded(NativeAdResult nativeAdResult) {
        Parcel _host = obtainData();
        ParcelUtils.writeBinder(_host, nativeAdResult);
        sendTransaction(_host, 1);
    }

    /** @noinspection unused*/
    @Override
    public final void onNullAdResponse(String str) {
        Parcel _host = obtainData();
        // The parcel carries this fixed text, whatever str holds.
        _host.writeString("Adapter returned null.");
        sendTransaction(_host, 2);
    }

    @Override
    public final void onAdLoadError(zze zze) {
        Parcel _host = obtainData();
        ParcelUtils.writeParcelable(_host, zze);
        sendTransaction(_host, 3);
    }
}
