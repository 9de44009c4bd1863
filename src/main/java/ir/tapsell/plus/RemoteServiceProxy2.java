/*
 * Client side of a binder call that sends a holder, a string, a config and a fixed int, then
 * returns the binder from the reply.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceProxy2 extends Proxy {
    public RemoteServiceProxy2(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    public final IBinder transactForBinder(NativeDrawableHolder nativeDrawableHolder, String str, BinderConfig binderConfig, int i) {
        // Values must be written in the same order the remote side reads them.
        Parcel data = obtainParcel();
        BinderHelper.writeValue(data, nativeDrawableHolder);
        data.writeString(str);
        BinderHelper.writeValue(data, binderConfig);
        data.writeInt(234310000);
        Parcel reply = transactAndRead(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The reply parcel is recycled only after the binder has been read from it.
        reply.recycle();
        return readStrongBinder;
    }
}
