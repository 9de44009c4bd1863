/*
 * Binder proxy whose send method writes one string into a parcel and transacts it with code 1.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends BinderProxy2 implements AppSettings {

    public ServiceProxy(IBinder binder,String descriptor) {
        super(binder,descriptor);
    }
    @Override
    public final void send(String value) {

        final Parcel parcel = obtainParcel();
        parcel.writeString(value);

        transact(parcel, 1);
    }
}
