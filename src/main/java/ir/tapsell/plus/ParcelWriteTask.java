/*
 * Task that sends one event name and a timestamp to a remote service over a parcel transaction.
 * The service client's remote must be set before execute runs; it is null-checked and cast to
 * ServiceProxy, which supplies the parcel and performs the transaction.
 */
package ir.tapsell.plus;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Writes the event name and the task's timestamp into a parcel and sends it to the remote
 * service, with code 23 or 24 depending on switchId.
 */
public final class ParcelWriteTask extends TaskBase {
    public final ServiceClient service;
    public final String eventName;
    public final int switchId;

    @Override
    public final void execute() throws RemoteException {
        // switchId 0 uses code 23; every other value, such as 1 or -1, uses 24.
        switch (this.switchId)
        {
            case 0 : {
                RemoteService remote = this.service.remote;
                ClassUtil.checkNotNull(remote);
                String name = this.eventName;
                // timestamp is inherited from TaskBase, not passed in here.
                long timestamp = this.timestamp;
                ServiceProxy proxy = (ServiceProxy) remote;
                Parcel parcel = proxy.obtainParcel();
                // String then long: the receiving side must read the fields in this order.
                parcel.writeString(name);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 23);
                break;
            }
            default : {
                RemoteService remote = this.service.remote;
                ClassUtil.checkNotNull(remote);
                String name = this.eventName;
                long timestamp = this.timestamp;
                ServiceProxy proxy = (ServiceProxy) remote;
                Parcel parcel = proxy.obtainParcel();
                parcel.writeString(name);
                parcel.writeLong(timestamp);
                proxy.transact(parcel, 24);
                break;
            }
        }
    }

    public ParcelWriteTask(ServiceClient client, String str, int switchId) {
        super(client, true);
        this.switchId = switchId;
        this.service = client;
        this.eventName = str;
    }
}
