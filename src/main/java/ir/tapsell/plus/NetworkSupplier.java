/*
 * Defers a call on an AbstractNetwork with a fixed value until get is invoked, and picks one of
 * two static helpers by mode.
 */
package ir.tapsell.plus;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class NetworkSupplier implements Supplier {
    public final int mode;
    public final AbstractNetwork network;
    public final Object value;

    public NetworkSupplier(AbstractNetwork abstractNetwork, Object value, int mode) {
        this.mode = mode;
        this.network = abstractNetwork;
        this.value = value;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Mode 0 selects a; every other mode, such as 1 or -1, selects b.
        switch (this.mode) {
            case 0:
                return AbstractNetwork.a(this.network, this.value);
            default:
                return AbstractNetwork.b(this.network, this.value);
        }
    }
}
