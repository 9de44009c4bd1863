/*
 * Forwards transition start and end to a listener's one-argument callbacks; both methods accept a
 * boolean parameter but ignore it.
 */
package ir.tapsell.plus;

import androidx.transition.Transition;

public abstract class TransitionCallbacks {
    public static void notifyTransitionEnd(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        transitionListener.onTransitionEnd(transition);
    }

    public static void notifyTransitionStart(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        transitionListener.onTransitionStart(transition);
    }
}
