/*
 * An Executor that hands runnables to a Handler bound to the main looper, or to the looper given
 * to the second constructor. The mode chosen at construction fixes both the Handler type and the
 * dispatch rule. Mode 1 runs a command inline when the caller is already on the main thread, and
 * every other mode always posts it.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.util.zzf;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor(int mode) {
        this.mode = mode;
        // Only mode 2 gets a MainHandler on the main looper. Modes 0 and 1 and any other value get
        // a zzf on the main looper.
        switch (mode) {
            case 2:
                MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
                Looper mainLooper = Looper.getMainLooper();
                handler = mainHandler;
                break;
            default:
                handler = new zzf(Looper.getMainLooper());
        }
    }

    public MainThreadExecutor(Looper looper) {
        this.mode = 0;
        // A caller-supplied looper always gives mode 0, so commands are posted and never run
        // inline.
        this.handler = new MainHandler(looper, 2);
    }

    @Override
    public final void execute(Runnable command) {
        // Posting defers the command to a later turn of the looper even when the caller is on that
        // thread. Only mode 1 skips this.
        switch (mode) {
            case 0:
                handler.post(command);
                break;
            case 1:
                // Runs directly when already on the main thread, reporting and rethrowing failures.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    try {
                        command.run();
                    } catch (Throwable e) {
                        zzt.zzp();
                        com.google.android.gms.ads.internal.util.zzt.zzL(zzt.zzo().e, e);
                        // The failure is rethrown after it is handled, so a caller on the main
                        // thread still sees the exception.
                        throw e;
                    }
                } else {
                    handler.post(command);
                }
                break;
            default:
                handler.post(command);
        }
    }
}
