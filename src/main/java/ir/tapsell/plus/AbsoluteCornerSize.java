/*
 * Supplies a fixed corner radius for a rectangle, limited by the bounds it is drawn in, with
 * equality based on the radius alone.
 */
package ir.tapsell.plus;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSizeProvider {

    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    // never more than half of the smaller side of the bounds
    @Override
    public final float getCornerSize(RectF rectF) {
        // Example: size 40 on a 100 by 60 rect gives min(40, 50, 30) = 30, while size 10 on the
        // same rect stays 10.
        return Math.min(this.size, Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        return this.size == ((AbsoluteCornerSize) obj).size;
    }

    @Override
    public final int hashCode() {
        // Hashes only the size, the one field that equals compares.
        Object[] objArr = new Object[1];
        objArr[0] = Float.valueOf(this.size);
        return Arrays.hashCode(objArr);
    }

}
