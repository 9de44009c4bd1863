/*
 * Wraps an IBinder as an IInterface whose asBinder returns the binder it was built with.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements IInterface
{
    public final IBinder binder;

    public BinderProxy(IBinder iBinder) {
        super();
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
