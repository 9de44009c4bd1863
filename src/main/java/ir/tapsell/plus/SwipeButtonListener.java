/*
 * Click listener that swipes the top card of the card stack in the fragment held by a
 * NavigateAdapter. Direction 0 sets a rightward swipe animation and any other value sets a
 * leftward one. Both use normal duration and an accelerating interpolator, and then call swipe on
 * the stack view.
 */
package ir.tapsell.plus;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ralvato.bodochat.NavigateAdapter;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;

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
                Direction startDirection = Direction.Left;
                Duration duration = Duration.Normal;
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
                Direction rightDirection = Direction.Right;
                // The animation setting is applied to the layout manager before swipe is called,
                // so the swipe runs with this direction and duration.
                navigateAdapter.fragment.cardStackLayoutManager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(rightDirection).setDuration(duration.duration).setInterpolator(accelerateInterpolator).build());
                navigateAdapter.fragment.cardStackView.swipe();
                return;
            // Any direction value other than 0, not only 1, swipes left.
            default:
                Direction leftDirection = Direction.Left;
                Duration leftDuration = Duration.Normal;
                AccelerateInterpolator accelerateInterpolator2 = new AccelerateInterpolator();
                leftDirection = Direction.Left;
                navigateAdapter.fragment.cardStackLayoutManager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(leftDirection).setDuration(leftDuration.duration).setInterpolator(accelerateInterpolator2).build());
                navigateAdapter.fragment.cardStackView.swipe();
                return;
        }
    }
}
