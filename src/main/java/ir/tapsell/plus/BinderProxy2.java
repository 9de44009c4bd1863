package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Proxy of a remote interface: keeps the binder and the interface descriptor it is called through.
 */
public class BinderProxy2 implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
