/*
 * One OnTouchListener class that fills three roles, chosen by kind. Kind 0 forwards touches to a
 * gesture detector while a checkable view is checked, kind 1 turns touches into clicks, and any
 * other kind passes touches to a signal collector.
 */
package ir.tapsell.plus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzs;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // For kind 0 the view must be Checkable. When the view is unchecked, the event is
                // returned unconsumed so the view handles it normally.
                boolean isChecked = ((Checkable) view).isChecked();
                GestureDetector gestureDetector = (GestureDetector) this.target;
                if (isChecked) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
                return false;
            case 1:
                TouchClickController controller = (TouchClickController) this.target;
                // Remember the last ACTION_DOWN event when touch tracking is enabled.
                if (((Boolean) zzba.zzc().get(FeatureFlags.TRACK_TOUCH_EVENTS)).booleanValue() && motionEvent != null && motionEvent.getAction() == 0) {
                    controller.touchTracker.lastMotionEvent = motionEvent;
                }
                // This runs for each touch event the view delivers, whatever its action. Returning
                // false leaves the event for the view's own handling.
                controller.clickListener.onClick();
                if (view != null) {
                    view.performClick();
                }
                return false;
            default:
                // A null holder skips recording. In both cases the event is not consumed.
                TouchSignalHolder holder = ((zzs) this.target).h;
                if (holder != null) {
                    holder.signalCollector.recordTouch(motionEvent);
                }
                return false;
        }
    }
}
