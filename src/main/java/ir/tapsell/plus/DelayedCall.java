/*
 * A Runnable that defers one of two static u0 calls: when run, it passes the stored u0 and string
 * to u0.a if kind is 0, or to u0.b for any other kind.
 */
package ir.tapsell.plus;

import com.adivery.sdk.u0;

public final class DelayedCall implements Runnable {

    public final int kind;
    public final u0 owner;
    public final String value;

    public DelayedCall(u0 state, String type, int kind) {
        this.kind = kind;
        owner = state;
        value = type;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                u0.a(owner, value);
                return;
            default:
                u0.b(owner, value);
                return;
        }
    }
}
