/*
 * Callback that receives the Play services ConnectionResult describing a failed connection.
 */
package ir.tapsell.plus;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {

    void onConnectionFailed(ConnectionResult result);
}
