/*
 * Touch listener that stops the story activity's countdown timer while a finger is down and starts
 * it again when the finger lifts. kind is stored, but every value takes the same default branch.
 */
package ir.tapsell.plus;

import android.view.MotionEvent;
import android.view.View;

import com.ralvato.bodochat.StoryActivity;
import com.ralvato.bodochat.StoryPagerAdapter;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the story pause zone (StoryPagerAdapter, kind 3) uses this listener.
        switch (kind) {
            default:
                StoryActivity storyActivity = ((StoryPagerAdapter) target).activity;
                // MotionEvent action 1 is ACTION_UP and 0 is ACTION_DOWN; both return true to
                // consume the touch. Any other action, such as a move, returns false and leaves
                // the timer as it is.
                if (motionEvent.getAction() == 1) {
                    storyActivity.countDownTimer.start();
                    return true;
                } else if (motionEvent.getAction() == 0) {
                    storyActivity.countDownTimer.cancel();
                    return true;
                } else {
                    return false;
                }
        }
    }
}
