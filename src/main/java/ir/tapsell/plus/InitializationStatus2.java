/*
 * Holds a fixed adapter initialization result (state, description and latency) and returns each
 * one through the AdapterStatus getters. All three are set once in the constructor and cannot be
 * reassigned.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.initialization.AdapterStatus;

public final class InitializationStatus2 implements AdapterStatus {
    public final String description;
    public final int latency;
    public final AdapterStatus.State state;

    /**
     * The arguments come in the order state, description, latency, which differs from the order
     * the fields are declared in.
     */
    public InitializationStatus2(AdapterStatus.State state, String description, int latency) {
        this.state = state;
        this.description = description;
        this.latency = latency;
    }

    @Override // com.google.android.gms.ads.initialization.AdapterStatus
    public final String getDescription() {
        return this.description;
    }

    @Override // com.google.android.gms.ads.initialization.AdapterStatus
    public final AdapterStatus.State getInitializationState() {
        return this.state;
    }

    @Override // com.google.android.gms.ads.initialization.AdapterStatus
    public final int getLatency() {
        return this.latency;
    }
}
