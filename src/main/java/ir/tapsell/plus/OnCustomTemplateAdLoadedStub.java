/*
 * Decodes incoming binder transactions for a custom-template-loaded listener and passes the ad to
 * onCustomTemplateAdLoaded. Only transaction code 1 is handled. The parcel's binder becomes a
 * local CustomTemplateAd when the same process provides one; otherwise it is wrapped in a
 * NativeCustomTemplateProxy, or becomes null if no binder was sent.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class OnCustomTemplateAdLoadedStub extends BinderStub implements CustomTemplateListener {
    public OnCustomTemplateAdLoadedStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override // ir.tapsell.plus.BinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            // Any other transaction code is reported as not handled, and the parcels are left
            // untouched.
            return false;
        }
        CustomTemplateAd nativeCustomTemplateProxy;
        IBinder readStrongBinder = parcel.readStrongBinder();
        if (readStrongBinder == null) {
            nativeCustomTemplateProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            if (queryLocalInterface instanceof CustomTemplateAd) {
                nativeCustomTemplateProxy = (CustomTemplateAd) queryLocalInterface;
            } else {
                nativeCustomTemplateProxy = new NativeCustomTemplateProxy(readStrongBinder);
            }
        }
        // The request parcel is checked before the callback runs, and the reply records no
        // exception only after the callback returns.
        ParcelChecks.ensureConsumed(parcel);
        onCustomTemplateAdLoaded(nativeCustomTemplateProxy);
        parcel2.writeNoException();
        return true;
    }
}
