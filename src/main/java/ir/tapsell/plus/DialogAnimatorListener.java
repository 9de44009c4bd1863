/*
 * When an animation ends, asks the owner's host to show the fail dialog for kind 0 and the win
 * dialog for any other kind. The start, repeat and cancel callbacks take no action.
 */
package ir.tapsell.plus;

import android.animation.Animator;

public final class DialogAnimatorListener implements Animator.AnimatorListener {

    public final int kind;

    public final ThrowAnimationListener owner;

    public DialogAnimatorListener(ThrowAnimationListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Cancelling does not skip this, because Android calls onAnimationEnd after
        // onAnimationCancel.
        switch (this.kind) {
            case 0: {
                this.owner.host.showDialogFail();
                break;
            }
            default: {
                this.owner.host.showDialogWin();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int kind = this.kind;
    }

}
