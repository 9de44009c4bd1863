package ir.tapsell.plus;

import android.view.View;

/** Tracks a view together with an item; reason says why tracking (re)starts. */
public interface ViewTracker {
    void trackView(View view, TrackedItem item, int reason);
}
