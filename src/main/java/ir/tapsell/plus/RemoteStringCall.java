/*
 * A measurement task that sends two strings and a Bundle to a remote MeasurementService over
 * Binder when it is executed. mode chooses the transaction: 0 sends transaction code 9 with just
 * those three values. Any other mode sends code 2 and appends two int values of 1 and the task's
 * timestamp.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteStringCall extends MeasurementTask {
    public final String firstString;
    public final int mode;
    public final Bundle extras;
    public final MeasurementClient client;
    public final String secondString;

    public RemoteStringCall(final MeasurementClient client, final String firstString, final String secondString, final Bundle extras, final int mode) {
        super(client, true);
        this.mode = mode;
        this.client = client;
        this.firstString = firstString;
        this.secondString = secondString;
        this.extras = extras;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (mode) {
            case 0: {
                MeasurementService service = this.client.service;
                // The client's service must already be set before execute runs; the cast then
                // requires it to be a MeasurementServiceProxy.
                TrackerFactory.checkNotNull(service);
                MeasurementServiceProxy proxy = (MeasurementServiceProxy) service;
                Parcel data = proxy.obtainData();
                // The write order must match what the remote side reads: first string, second
                // string, then the bundle.
                data.writeString(this.firstString);
                data.writeString(this.secondString);
                ParcelWriter.writeParcelable(data, this.extras);
                proxy.transact(data, 9);
                break;
            }
            default: {
                // timestamp is not declared here and comes from MeasurementTask.
                long timestamp = this.timestamp;
                MeasurementService service = this.client.service;
                TrackerFactory.checkNotNull(service);
                MeasurementServiceProxy proxy = (MeasurementServiceProxy) service;
                Parcel data = proxy.obtainData();
                data.writeString(this.firstString);
                data.writeString(this.secondString);
                ParcelWriter.writeParcelable(data, this.extras);
                // These two ints and the timestamp follow the bundle only in this branch, so the
                // two transactions differ in length.
                data.writeInt(1);
                data.writeInt(1);
                data.writeLong(timestamp);
                proxy.transact(data, 2);
                break;
            }
        }
    }
}
