/*
 * Contract for a client of a Google Play services API: connection control through connect,
 * disconnect and state checks, sign-in and scope requirements, and the remote service and features
 * it exposes.
 */
package ir.tapsell.plus;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface GmsClient {

    Set getScopes();

    String getLastDisconnectMessage();

    String getEndpointPackageName();

    void onUserSignOut(SignOutListener callback);

    boolean requiresGooglePlayServices();

    void getRemoteService(AccountAccessor accountAccessor, Set scopes);

    boolean requiresSignIn();

    boolean isConnected();

    boolean isConnecting();

    void disconnect(String disconnectMessage);

    void disconnect();

    void connect(ConnectProgressListener callback);

    int getMinApkVersion();

    Feature[] getAvailableFeatures();

}
