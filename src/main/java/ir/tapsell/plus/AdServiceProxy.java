/*
 * Client side of a Binder interface: each method packs its arguments into a parcel from
 * obtainParcel and sends it through sendTransaction with a fixed code, 3 for start and 4 to 8 for
 * the other methods in file order.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

public final class AdServiceProxy extends BinderProxy2 implements AdServiceInterface {
    public AdServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void resetIntArray() {
        Parcel parcel = obtainParcel();
        parcel.writeIntArray(null);
        sendTransaction(parcel, 4);
    }

    @Override
    public final void sendBytes(byte[] bArr) {
        Parcel parcel = obtainParcel();
        parcel.writeByteArray(bArr);
        sendTransaction(parcel, 5);
    }

    @Override
    public final void setMode(int i) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        sendTransaction(parcel, 6);
    }

    @Override
    public final void setPosition(int i) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        sendTransaction(parcel, 7);
    }

    @Override
    public final void start() {
        // start sends a parcel with no arguments, so only the code tells the receiver which call
        // it is.
        sendTransaction(obtainParcel(), 3);
    }

    @Override
    public final void reportEvent(ObjectWrapper objectWrapper, String str) {
        Parcel parcel = obtainParcel();
        // The write order, an interface then a string then a null string, must match the order the
        // receiver reads for code 8.
        ParcelUtils.writeInterface(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeString((String) null);
        sendTransaction(parcel, 8);
    }
}
