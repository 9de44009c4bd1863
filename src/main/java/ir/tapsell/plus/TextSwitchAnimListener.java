/*
 * Finishes a swap between two text views. When the animation starts, the incoming view is made
 * visible but fully transparent. When it ends, the owner records the target state, drops its
 * animator reference, hides the outgoing view and resets the incoming view to full opacity with
 * zero translation.
 */
package ir.tapsell.plus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TextSwitchAnimListener extends AnimatorListenerAdapter {
    public final LabelOwner owner;
    public final TextView hideView;
    public final TextView showView;
    public final int targetVisibility;
    public final int mode;

    public TextSwitchAnimListener(LabelOwner owner , int targetVisibility, TextView hideView,int mode , TextView showView) {
        super();
        this.owner = owner;
        this.targetVisibility = targetVisibility;
        this.hideView = hideView;
        this.mode = mode;

        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        owner.displayedState = targetVisibility;
        owner.activeAnimator = null;
        View outView = hideView;
        if (outView != null) {
            outView.setVisibility(View.INVISIBLE);
            // In mode 1 the owner's label text is also cleared, but only when an outgoing view was
            // supplied.
            if (mode == 1 && owner.labelView != null) {
                owner.labelView.setText((CharSequence) null);
            }
        }
        View inView = showView;
        if (inView != null) {
            inView.setTranslationY(0);
            inView.setAlpha(1.0F);
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {

        View inView = showView;
        if (inView != null) {
            inView.setVisibility(View.VISIBLE);
            inView.setAlpha(0.0F);
        }

    }
}
