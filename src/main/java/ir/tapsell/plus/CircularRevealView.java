/*
 * Declares a view's circular-reveal hooks: direct drawing and opacity, reveal geometry as a
 * FloatVector3, a scrim color, an overlay drawable, and a cache that is built and destroyed on
 * demand.
 */
package ir.tapsell.plus;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface CircularRevealView {

    void actualDraw(Canvas canvas);

    boolean actualIsOpaque();

    void setRevealInfo(FloatVector3 revealInfo);

    FloatVector3 getRevealInfo();

    void setCircularRevealScrimColor(int color);

    int getCircularRevealScrimColor();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void buildCircularRevealCache();

    void destroyCircularRevealCache();

}
