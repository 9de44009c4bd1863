/*
 * Client for the service named by the descriptor below. It passes the fixed value 116 to its
 * parent class and keeps a minimum APK version supplied by the caller. b turns a binder into an
 * interface: it reuses the local interface when queryLocalInterface returns a GassServiceProxy and
 * otherwise wraps the binder in a new proxy.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

public final class GassServiceClient extends zzc {
    public GassServiceClient(int minApkVersion, Context context, Looper looper, ConnectionCallback connectionCallback, ConnectionFailedCallback failedCallback) {
        super(116, context, looper, connectionCallback, failedCallback);
        this.apkVersion = minApkVersion;
    }

    // service interface descriptor
    @Override
    public final String e() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    // action that starts the service
    @Override
    public final String f() {
        return "com.google.android.gms.gass.START";
    }

    @Override
    public final IInterface b(IBinder binder) {
        // A null binder yields null instead of a proxy.
        if(binder == null) {
            return null;
        }

        // The lookup uses the same descriptor that e returns, so both agree on the interface name.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        return localInterface instanceof GassServiceProxy ? ((GassServiceProxy) localInterface) : new GassServiceProxy(binder, "com.google.android.gms.gass.internal.IGassService");
    }

    @Override
    public final int getMinApkVersion() {
        // Returns the version given to the constructor, unchanged.
        return this.apkVersion;
    }

    public final int apkVersion;
}
