/*
 * An immutable record of a view, an x and y coordinate and a listener, all fixed at construction.
 */
package ir.tapsell.plus;

import android.view.View;

public final class ViewPosition {

    public final View view;
    public final float x;
    public final float y;
    public final ViewPositionListener listener;

    public ViewPosition(View view, float x, float y, ViewPositionListener listener) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.listener = listener;
    }

}
