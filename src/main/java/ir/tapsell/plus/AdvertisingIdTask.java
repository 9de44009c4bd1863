/*
 * Runs one of two jobs against a ClassLoaderHolder, picked by the type given at construction. Type
 * 0 starts an AdvertisingIdClient for the holder's context and stores it on the holder. Any other
 * type passes the holder's context to FeatureFlags.load.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

public final class AdvertisingIdTask implements Runnable {

    /**
     * Type 0 starts the advertising id client; any other value loads feature flags.
     */
    public final int type;
    public final ClassLoaderHolder target;

    public AdvertisingIdTask(ClassLoaderHolder target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ClassLoaderHolder cl = target;
                try {
                    // Starts the advertising id client once, only while enabled.
                    if (cl.advertisingIdClient != null || !cl.enabled) {
                        return;
                    }
                    AdvertisingIdClient client = new AdvertisingIdClient(cl.context);
                    client.start();
                    cl.advertisingIdClient = client;
                } catch (AdIdStartException e) {
                    // Every failure leaves the field null, so the null check above lets a later
                    // run try again.
                    cl.advertisingIdClient = null;
                } catch (IOException e) {
                    cl.advertisingIdClient = null;
                } catch (AdIdServiceException e) {
                    cl.advertisingIdClient = null;
                }
                break;
            default:
                FeatureFlags.load(target.context);
        }
    }
}
