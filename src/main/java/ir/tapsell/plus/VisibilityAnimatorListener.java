/*
 * Animator listener that changes the owner's view visibility according to type. Type 0 makes the
 * view VISIBLE when the animation starts, and type 1 sets it GONE when the animation ends. Every
 * other pairing of callback and type falls through to the adapter's default.
 */
package ir.tapsell.plus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final int type;
    public final VisibilityAnimator owner;

    public VisibilityAnimatorListener(VisibilityAnimator owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (type) {
            case 0:
                owner.view.setVisibility(View.VISIBLE);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (type) {
            case 1:
                // The view is hidden only at the end, so it stays laid out while animating.
                owner.view.setVisibility(View.GONE);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }
}
