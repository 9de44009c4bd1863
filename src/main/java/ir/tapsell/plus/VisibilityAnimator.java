package ir.tapsell.plus;

import android.view.View;

/** Animates the visibility of its view. */
public class VisibilityAnimator {
    public View view;
}
