package ir.tapsell.plus;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;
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
        // kind selects the target's type. A target of any other class throws ClassCastException.
        switch (kind) {
            case 0:
                return ((DragStartHelper) target).onTouch(view, motionEvent);
            case 1:
                Refreshable refreshable = (Refreshable) target;
                // Action 1 is ACTION_UP. A release more than 300 ms after the previous tap, or
                // after the clock moved back, clears recentTap before onTap runs.
                if (motionEvent.getAction() == 1) {
                    long elapsedMs = System.currentTimeMillis() - refreshable.lastTapTimeMs;
                    if (elapsedMs < 0 || elapsedMs > 300) {
                        refreshable.recentTap = false;
                    }
                    refreshable.onTap();
                    refreshable.recentTap = true;
                    refreshable.lastTapTimeMs = System.currentTimeMillis();
                }
                // Returns false, so the touch is not consumed and the view's own handling still
                // runs.
                return false;
            case 2:
                return SearchView.c((SearchView) target, view, motionEvent);
            default:
                StoryActivity storyActivity = ((StoryPagerAdapter) target).activity;
                // The story timer is cancelled on ACTION_DOWN and restarted on ACTION_UP. Both
                // events are consumed; other actions are not.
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
