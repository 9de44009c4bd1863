/*
 * Receives binder transactions for the unconfirmed-click listener interface. Code 1 reads a string
 * and calls onUnconfirmedClickReceived, and code 2 calls onUnconfirmedClickCancelled. Unknown
 * codes return false without a reply, and handled ones write a no-exception reply.
 */
package ir.tapsell.plus;

import android.os.Parcel;

public abstract class UnconfirmedClickBinder extends BinderStub implements UnconfirmedClickListener {
    public UnconfirmedClickBinder() {
        super("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1:
                String readString = parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                onUnconfirmedClickReceived(readString);
                break;
            case 2:
                onUnconfirmedClickCancelled();
                break;
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
