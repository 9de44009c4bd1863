/*
 * Sends ad service results over a binder to the named response listener interface. A response goes
 * out as call code 2 and a file descriptor as call code 1, each packed into a fresh parcel.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzbb;

public final class AdsResponseListenerProxy extends BinderProxy2
        implements ResponseListener {

    public AdsResponseListenerProxy(IBinder iBinder) {
        // The descriptor string must match the one the remote side checks, or the call will not be
        // accepted there.
        super(iBinder, "com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
    }

    @Override
    public final void onResponse(zzbb response) {
        Parcel parcel = newParcel();
        ParcelUtils.writeParcelable(parcel, response);
        sendCall(parcel, 2);
    }

    @Override
    public final void onFileDescriptor(ParcelFileDescriptor descriptor) {
        Parcel parcel = newParcel();
        ParcelUtils.writeParcelable(parcel, descriptor);
        sendCall(parcel, 1);
    }
}
