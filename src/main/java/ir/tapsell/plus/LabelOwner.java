package ir.tapsell.plus;

import android.animation.Animator;
import android.widget.TextView;

/**
 * Owns a label and the animation that switches it: the state shown once the animation ends, the
 * animator while it runs (null otherwise) and the label view.
 */
public class LabelOwner {
    public int displayedState;
    public Animator activeAnimator;
    public TextView labelView;
}
