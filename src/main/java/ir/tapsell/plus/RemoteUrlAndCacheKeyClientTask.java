/*
 * Sends one remote cache request when the service connects, choosing by requestType: 2 fetches by
 * the stored request, 3 by url, and any other value fails. Each failure path completes result with
 * ClientTaskError(1), and a connection failure does the same.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.ConnectionResult;

public final class RemoteUrlAndCacheKeyClientTask extends RemoteClientTask {
    public String url;
    public int requestType;

    @Override
    public final void onConnected(Bundle bundle) {
        // The started flag, read and set under lock, keeps repeated onConnected calls from sending
        // a second request.
        synchronized (this.lock) {
            if (!started) {
                started = true;
                try {
                    int type = this.requestType;
                    if (type == 2) {
                        ((RemoteCacheService) client.getService()).fetchByRequest(this.request, new TaskCallback(this));
                    } else if (type != 3) {
                        this.result.setException(new ClientTaskError(1));
                    } else {
                        ((RemoteCacheService) client.getService()).fetchByUrl(this.url, new TaskCallback(this));
                    }
                } catch (RemoteException | IllegalArgumentException unused) {
                    this.result.setException(new ClientTaskError(1));
                } catch (Throwable th) {
                    zzt.zzo().h("RemoteUrlAndCacheKeyClientTask.onConnected", th);
                    this.result.setException(new ClientTaskError(1));
                }
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AdLog.debug("Cannot connect to remote service, fallback to local instance.");
        ClientTaskError error = new ClientTaskError(1);
        result.setException(error);
    }
}
