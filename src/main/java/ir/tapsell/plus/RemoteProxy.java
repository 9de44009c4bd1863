/*
 * Sends Binder calls for an interface identified by descriptor. obtainRequestParcel starts a
 * request stamped with the interface token, and the transact methods send it synchronously to the
 * remote IBinder and rethrow any exception the remote side wrote into the reply.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for {@link IInterface} proxy classes.
 */
public abstract class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public RemoteProxy(IBinder parcel, String str, int kind) {
        this.kind = kind;
        remote = parcel;
        descriptor = str;
    }

    /**
     * Both branches do the same thing, so kind does not change the parcel produced.
     */
    public Parcel obtainRequestParcel() {
        switch (kind) {
            case 2:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(descriptor);
                return obtain;
        }
        Parcel obtain2 = Parcel.obtain();
        obtain2.writeInterfaceToken(descriptor);
        return obtain2;
    }

    @Override
    public final IBinder asBinder() {
        // Returns remote for every kind.
        switch (kind) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            case 2:
                return this.remote;
        }
        return this.remote;
    }

    /**
     * Recycles both parcels in finally, so callers must not touch data after the call;
     * transactNoResult behaves the same way.
     */
    public void transactVoid(Parcel data, int method) throws RemoteException {
        Parcel transactForResult = Parcel.obtain();
        try {
            this.remote.transact(method, data, transactForResult, 0);
            transactForResult.readException();
        } finally {
            data.recycle();
            transactForResult.recycle();
        }
    }

    public void transactNoResult(Parcel parcel, int code) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    /**
     * The reply is returned unrecycled and the caller owns it. It is recycled here only when a
     * RuntimeException escapes, while data is always recycled.
     */
    public Parcel transactForResult(Parcel data, int method) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(method, data, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e2) {
            obtain.recycle();
            throw e2;
        } finally {
            data.recycle();
        }
    }
}
