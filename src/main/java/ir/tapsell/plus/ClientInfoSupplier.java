/*
 * Fetches client info on demand by asking the provider for a source on each call and reading from
 * it, with nothing cached here.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.internal.util.zzj;

public final class ClientInfoSupplier implements Supplier2 {
    public final Provider2 provider;

    public ClientInfoSupplier(Provider2 provider) {
        this.provider = provider;
    }

    @Override
    public final zzj getClientInfo() {
        return ((ClientInfoSource) this.provider.get()).readClientInfo();
    }
}
