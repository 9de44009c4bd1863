/*
 * Appends a straight line to (x, y), given in coordinates before the matrix is applied. It maps
 * the path back by the inverse, adds the line, then maps the path forward again.
 */
package ir.tapsell.plus;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathPoint extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(matrix);
    }
}
