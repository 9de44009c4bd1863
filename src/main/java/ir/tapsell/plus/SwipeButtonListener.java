package ir.tapsell.plus;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ralvato.bodochat.NavigateAdapter;

/**
 * Click handler for the swipe buttons. Direction 0 swipes the top card right, and any other value
 * swipes it left.
 */
public final class SwipeButtonListener implements View.OnClickListener {
    public final int direction;
    public final NavigateAdapter holder;

    public SwipeButtonListener(NavigateAdapter navigateAdapter, int i) {
        this.direction = i;
        this.holder = navigateAdapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.direction;
        NavigateAdapter navigateAdapter = this.holder;
        switch (i) {
            case 0:
                SwipeDirection startDirection = SwipeDirection.Left;
                SwipeDuration duration = SwipeDuration.Normal;
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
                SwipeDirection rightDirection = SwipeDirection.Right;
                // The animation setting is installed before swipe() is called, so this swipe moves
                // right at normal duration with accelerating motion.
                navigateAdapter.fragment.cardStackLayoutManager.setSwipeAnimationSetting(new SwipeAnimation(rightDirection, duration.duration, accelerateInterpolator));
                navigateAdapter.fragment.cardStackView.swipe();
                return;
            default:
                SwipeDirection leftDirection = SwipeDirection.Left;
                SwipeDuration leftDuration = SwipeDuration.Normal;
                AccelerateInterpolator accelerateInterpolator2 = new AccelerateInterpolator();
                leftDirection = SwipeDirection.Left;
                // Every non-zero direction ends up here and swipes left.
                navigateAdapter.fragment.cardStackLayoutManager.setSwipeAnimationSetting(new SwipeAnimation(leftDirection, leftDuration.duration, accelerateInterpolator2));
                navigateAdapter.fragment.cardStackView.swipe();
                return;
        }
    }
}
