/*
 * Forwards ad callbacks across a binder. Each method takes a fresh parcel from the base class,
 * packs its argument if it has one, and sends the parcel with a fixed call code from 1 (started)
 * to 7 (closed). The receiving side must expect the same codes, because changing a code changes
 * which callback fires remotely.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdCallbackProxy extends BinderProxy2
        implements AdCallback {

    public AdCallbackProxy(IBinder iBinder, String iInterfaceDescriptor) {
        super(iBinder, iInterfaceDescriptor);
    }

    @Override
    public final void onAdEvent(AdEventData adInfo) {
        Parcel parcel = newParcel();
        // The event data is written as a binder rather than as a parcelable.
        ParcelUtils.writeBinder(parcel, adInfo);
        sendCall(parcel, 3);
    }

    @Override
    public final void onAdError(zze adError) {
        Parcel parcel = newParcel();
        ParcelUtils.writeParcelable(parcel, adError);
        sendCall(parcel, 5);
    }

    @Override
    public final void onError(int errorCode) {
        Parcel parcel = newParcel();
        // The error code is written as a bare int, with no wrapper object.
        parcel.writeInt(errorCode);
        sendCall(parcel, 4);
    }

    @Override
    public final void onAdClosed() {
        sendCall(newParcel(), 7);
    }

    @Override
    public final void onAdOpened() {
        sendCall(newParcel(), 6);
    }

    @Override
    public final void onAdImpression() {
        sendCall(newParcel(), 2);
    }

    @Override
    public final void onAdStarted() {
        sendCall(newParcel(), 1);
    }
}
