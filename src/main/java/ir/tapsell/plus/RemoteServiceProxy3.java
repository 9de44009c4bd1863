/*
 * Client-side Binder proxy that sends a prepared request parcel through the wrapped IBinder and
 * returns the reply parcel.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy3 implements RemoteServiceInterface2, IInterface {
    public final IBinder binder;

    public RemoteServiceProxy3(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Consumes the request parcel and recycles it on every exit path. The returned reply belongs
     * to the caller, who must recycle it. A RuntimeException, including one raised by
     * readException, recycles the reply before it propagates. Flag 0 makes the call wait for the
     * reply.
     */
    public final Parcel transactForParcel(Parcel parcel, int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            try {
                this.binder.transact(i, parcel, parcelObtain, 0);
                parcelObtain.readException();
                return parcelObtain;
            } catch (RuntimeException e) {
                parcelObtain.recycle();
                throw e;
            }
        } finally {
            parcel.recycle();
        }
    }
}
