/*
 * Binder interface declaring callbacks for navigation events, message channel readiness, posted
 * messages, relationship validation results and generic extra callbacks, one of which returns a
 * Bundle; every method may throw RemoteException.
 */
package ir.tapsell.plus;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CustomTabsCallbackInterface extends IInterface {
    void onMessageChannelReady(Bundle bundle) throws RemoteException;

    void onPostMessage(String str, Bundle bundle) throws RemoteException;

    void extraCallback(String str, Bundle bundle) throws RemoteException;

    void onRelationshipValidationResult(int i, Uri uri, boolean z, Bundle bundle) throws RemoteException;

    Bundle extraCallbackWithResult(String str, Bundle bundle) throws RemoteException;

    void onNavigationEvent(int i, Bundle bundle) throws RemoteException;
}
