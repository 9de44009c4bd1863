package ir.tapsell.plus;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeProvider {
    /** The fixed corner size value as reported by {@link #getCornerSize(RectF)}. */
    public final float value;

    /**
     * Creates a corner size with the given fixed value.
     */
    public FixedCornerSize(float value) {
        this.value = value;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // Bounds are ignored, so every rectangle gets the same size.
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FixedCornerSize)) return false;
        final FixedCornerSize that = (FixedCornerSize) other;
        // Uses float ==, so NaN never matches and 0.0f matches -0.0f.
        return this.value == that.value;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{
                Float.valueOf(this.value)
        });
    }
}
