/*
 * Animator evaluator that blends two FloatVector3 values component by component.
 */
package ir.tapsell.plus;

import android.animation.TypeEvaluator;

public final class Vector3Evaluator implements TypeEvaluator {
    public static final Vector3Evaluator INSTANCE = new Vector3Evaluator();

    // Reused for every evaluation; callers get the same instance back
    public final FloatVector3 tempVector = new FloatVector3();

    @Override
    public final Object evaluate(final float t, final Object startValue, final Object endValue) {
        // Both values must be FloatVector3; any other type throws ClassCastException.
        final FloatVector3 startRgb = (FloatVector3) startValue;
        final FloatVector3 endRgb = (FloatVector3) endValue;

        // x, y and z are each blended separately with the same fraction t.
        final float x = ClassUtils.lerp(startRgb.x, endRgb.x, t);
        final float y = ClassUtils.lerp(startRgb.y, endRgb.y, t);
        final float z = ClassUtils.lerp(startRgb.z, endRgb.z, t);

        tempVector.x = x;
        tempVector.y = y;
        tempVector.z = z;

        return tempVector;
    }
}
