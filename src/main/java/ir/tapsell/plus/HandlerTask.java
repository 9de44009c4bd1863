/*
 * Runnable that hands its stored handler and target to one of two static methods on
 * BackgroundThreadStateHandler, chosen by kind.
 */
package ir.tapsell.plus;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class HandlerTask implements Runnable {

    public final int kind;
    public final BackgroundThreadStateHandler handler;
    public final Object target;

    public HandlerTask(BackgroundThreadStateHandler backgroundThreadStateHandler, Object obj, int kind) {
        this.kind = kind;
        this.handler = backgroundThreadStateHandler;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Kind 0 selects b; every other value, negative ones included, selects c.
        switch (this.kind) {
            case 0: {
                BackgroundThreadStateHandler.b(this.handler, this.target);
                return;
            }
            default: {
                BackgroundThreadStateHandler.c(this.handler, this.target);
                return;
            }
        }
    }
}
