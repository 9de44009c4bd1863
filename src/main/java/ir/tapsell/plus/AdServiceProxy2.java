/*
 * Sends integer-coded events, each with an optional Bundle, across a Binder to a remote receiver
 * by writing them into a one-way Parcel transaction.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdServiceProxy2 implements RemoteEventReceiver {
    /**
     * Must be assigned before sendEvent runs, because no constructor sets it and transact is
     * called on it directly.
     */
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // ir.tapsell.plus.RemoteEventReceiver
    public final void sendEvent(int code, Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(RemoteEventReceiver.DESCRIPTOR);
            parcel.writeInt(code);
            // A 1 or 0 flag comes before the Bundle so the receiving side can tell whether Bundle
            // data follows.
            if (bundle != null) {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // One-way transaction: no reply parcel
            this.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycling in finally returns the Parcel to its pool even when transact throws
            // RemoteException.
            parcel.recycle();
        }
    }
}
