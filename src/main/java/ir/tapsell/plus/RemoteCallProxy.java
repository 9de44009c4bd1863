/*
 * Binder proxy for RemoteCallInterface that only passes the binder and descriptor to BinderProxy2.
 */
package ir.tapsell.plus;

import android.os.IBinder;

public final class RemoteCallProxy extends BinderProxy2 implements RemoteCallInterface {
    public RemoteCallProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
