/*
 * Binder proxy that asks a remote creator for an offline-utils service and hands back a usable
 * interface to it.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BinderProxy2 implements OfflineUtilsCreator {
    public OfflineUtilsProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    /**
     * Sends both interfaces and a fixed int under transaction code 1, then reads one strong binder
     * from the reply. A null binder gives null. A binder whose queryLocalInterface finds an
     * OfflineUtilsService in this process is used directly, and any other binder is wrapped in an
     * OfflineUtilsServiceProxy.
     */
    public final OfflineUtilsService getOfflineUtils(WrappedObject wrapper, RemoteCallback callback) {
        OfflineUtilsService offlineUtils;
        Parcel data = obtainParcel();
        ParcelUtils.writeInterface(data, wrapper);
        ParcelUtils.writeInterface(data, callback);
        data.writeInt(234310000);
        Parcel reply = transactForReply(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            offlineUtils = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            if (queryLocalInterface instanceof OfflineUtilsService) {
                offlineUtils = (OfflineUtilsService) queryLocalInterface;
            } else {
                offlineUtils = new OfflineUtilsServiceProxy(readStrongBinder);
            }
        }
        // Recycled only after readStrongBinder, because a recycled parcel must not be read.
        reply.recycle();
        return offlineUtils;
    }
}
