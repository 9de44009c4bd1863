/*
 * Static helpers over the WindowInfoTracker companion: get or create a tracker for a context,
 * install a decorator, and reset the tracker.
 */
package ir.tapsell.plus;

import android.content.Context;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowInfoTrackerDecorator;

public abstract class WindowTrackerUtils {

    static {
        // Reading the static field into a local variable makes WindowInfoTracker initialize when
        // this class is initialized.
        WindowInfoTracker.Companion companion = WindowInfoTracker.Companion_2;
    }

    public static WindowInfoTracker getTracker(Context context) {
        // Each call goes through the companion, so it picks up any decorator that setDecorator
        // installed.
        return WindowInfoTracker.Companion_2.getOrCreate(context);
    }

    public static void setDecorator(WindowInfoTrackerDecorator decorator) {
        WindowInfoTracker.Companion_2.overrideDecorator(decorator);
    }

    public static void reset() {
        WindowInfoTracker.Companion_2.reset();
    }
}
