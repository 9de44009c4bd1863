/*
 * Turns a press into an immediate click followed by scheduled repeats. On a down event it calls
 * the listener at once, marks the view pressed, and posts longPressTask through the Handler after
 * intervalMillis. Up, cancel and outside events remove the Handler callbacks tagged with
 * pressedView and clear the pressed state.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatOnTouchListener implements View.OnTouchListener
{
    public final com.vanniktech.emoji.c listener;
    public final long intervalMillis;
    public final long initialDelayMillis;
    public final Handler handler;
    public final MultiTaskRunnable longPressTask;
    public View pressedView;
    
    public RepeatOnTouchListener(final long intervalMillis, final com.vanniktech.emoji.c listener) {
        this.handler = new Handler();
        this.longPressTask = new MultiTaskRunnable(this, 9);
        // A negative interval is rejected, while zero is allowed.
        if (intervalMillis < 0L) {
            throw new IllegalArgumentException("negative interval");
        }
        this.intervalMillis = intervalMillis;
        this.initialDelayMillis = 50L;
        this.listener = listener;
    }
    
    @Override
    public final boolean onTouch(final View pressedView, final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        final Handler handler = this.handler;
        // Action 0 is MotionEvent.ACTION_DOWN.
        if (action == 0) {
            final MultiTaskRunnable longPressTask = this.longPressTask;
            // Removing the task first drops any repeat still pending from an earlier press before
            // a new one is posted.
            handler.removeCallbacks(longPressTask);
            handler.postAtTime(longPressTask, this.pressedView, SystemClock.uptimeMillis() + this.intervalMillis);
            this.pressedView = pressedView;
            pressedView.setPressed(true);
            this.listener.onClick(pressedView);
            return true;
        }
        // Up, cancel and outside events stop the repetition.
        if (action != 1 && action != 3 && action != 4) {
            // Other actions, such as a move, return false and are not consumed.
            return false;
        }
        handler.removeCallbacksAndMessages(this.pressedView);
        this.pressedView.setPressed(false);
        this.pressedView = null;
        return true;
    }
}
