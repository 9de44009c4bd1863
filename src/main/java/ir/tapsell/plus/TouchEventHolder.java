/*
 * Mutable holder for one MotionEvent, null until assigned.
 */
package ir.tapsell.plus;

import android.view.MotionEvent;

public final class TouchEventHolder {

    public MotionEvent event;
}
