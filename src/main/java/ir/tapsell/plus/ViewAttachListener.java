/*
 * Starts tracking a view for its item each time the view is attached to a window, and does nothing
 * when it is detached.
 */
package ir.tapsell.plus;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final ViewTracker host;
    public final TrackedItem item;

    public ViewAttachListener(ViewTracker host, TrackedItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // The 10 is passed unchanged to the tracker.
        host.trackView(view, item, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

}
