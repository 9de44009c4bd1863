/*
 * Contract for callbacks told when an ad is received, started or stopped.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.internal.client.zzl;

public interface AdStateCallback {
    void onAdReceived(zzl adRequest);

    void onAdStopped();

    void onAdStarted();

}
