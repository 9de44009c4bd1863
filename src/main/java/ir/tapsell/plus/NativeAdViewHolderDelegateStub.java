/*
 * Binder stub for the native ad view holder delegate interface. It passes incoming transactions to
 * the delegate methods a subclass implements. asInterface returns the local implementation when
 * the binder has one, and a proxy otherwise.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class NativeAdViewHolderDelegateStub extends BinderStub implements NativeAdDelegate {

    public NativeAdViewHolderDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    public static NativeAdDelegate asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
        if (queryLocalInterface instanceof NativeAdDelegate) {
            return (NativeAdDelegate) queryLocalInterface;
        }
        return new NativeAdViewHolderDelegateProxy(binder);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Code 1 attaches a view and code 3 updates one; each reads a wrapped object and then
        // verifies the parcel. Code 2 detaches and reads nothing. Any other code returns false
        // without writing a reply.
        if (code == 2) {
            detach();
        } else if (code == 3) {
            NativeDrawableHolder asInterface = ObjectWrapper.unwrap(data.readStrongBinder());
            BinderHelper.verifyParcel(data);
            updateView(asInterface);
        } else if (code != 1) {
            return false;
        } else {
            NativeDrawableHolder asInterface2 = ObjectWrapper.unwrap(data.readStrongBinder());
            BinderHelper.verifyParcel(data);
            attachView(asInterface2);
        }
        // Each handled code writes a no-exception header, so the calling proxy can read the reply.
        reply.writeNoException();
        return true;
    }
}
