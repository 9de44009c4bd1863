/*
 * Gives RemoteProxy's binder-backed behavior the RemoteServiceInterface type, adding nothing of
 * its own.
 */
package ir.tapsell.plus;

import android.os.IBinder;

public final class RemoteServiceProxy extends RemoteProxy implements RemoteServiceInterface {
    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
