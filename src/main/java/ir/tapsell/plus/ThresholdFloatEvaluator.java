/*
 * Wraps a FloatEvaluator and clamps any result below 0.1 to 0; evaluator must be set before the
 * first evaluate call.
 */
package ir.tapsell.plus;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator {
    public FloatEvaluator evaluator;

    public ThresholdFloatEvaluator() {
    }

    @Override
    public final Object evaluate(float progress, Object startValue, Object endValue) {
        float currentValue = evaluator.evaluate(progress, (Float) startValue, (Float) endValue);
        // Example: an interpolated 0.05 returns 0.0, while 0.1 and above pass through unchanged.
        if (currentValue < 0.1f) {
            return 0.0f;
        }
        return currentValue;
    }
}
