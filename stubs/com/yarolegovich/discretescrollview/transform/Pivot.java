// Stand-in for discrete-scrollview's Pivot (not served by any registry): the point on one axis of
// an item view around which a transformer scales it.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    /** Pivot points that depend on the view's size. */
    public static final int PIVOT_CENTER = -1;
    public static final int PIVOT_MAX = -2;

    private final int axis;
    private final int pivotPoint;

    /** pivotPoint: a distance in pixels from the left/top, or PIVOT_CENTER, or PIVOT_MAX. */
    public Pivot(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    public void setOn(View view) {
        int size = axis == AXIS_X ? view.getWidth() : view.getHeight();
        float point = pivotPoint == PIVOT_CENTER ? size / 2f : pivotPoint == PIVOT_MAX ? size : pivotPoint;
        if (axis == AXIS_X) {
            view.setPivotX(point);
        } else {
            view.setPivotY(point);
        }
    }

    public enum X {
        LEFT(0), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        private final int pivotPoint;

        X(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public Pivot create() {
            return new Pivot(AXIS_X, pivotPoint);
        }
    }

    public enum Y {
        TOP(0), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        private final int pivotPoint;

        Y(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public Pivot create() {
            return new Pivot(AXIS_Y, pivotPoint);
        }
    }
}
