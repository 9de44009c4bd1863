/*
 * Receives the mobile ads SDK's initialization-complete callback. For kind 0 it hands the status
 * to AdMobAdapter.a; for any other kind it writes a log line listing each adapter's status.
 */
package ir.tapsell.plus;

import com.adivery.sdk.networks.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompletionListener implements OnInitializationCompleteListener {
    public final int kind;

    public InitCompletionListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        switch (this.kind) {
            case 0:
                AdMobAdapter.a(status);
                return;
            default:
                AdLogger.log(3, AdLogger.tag("AdMobImp"), "initialized successfully: " + status.getAdapterStatusMap(), null);
                return;
        }
    }
}
