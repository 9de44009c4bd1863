/*
 * Static access to Jetpack WindowManager's WindowMetricsCalculator. overrideDecorator changes the
 * calculator that getCalculator returns until resetCalculator restores the default.
 */
package ir.tapsell.plus;

import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorDecorator;

public abstract class WindowMetricsHolder {
    static {
        // Touching Companion forces the calculator class to initialize along with this one.
        WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;
    }

    public static final WindowMetricsCalculator getCalculator() {
        return WindowMetricsCalculator.Companion.getOrCreate();
    }

    public static final void overrideDecorator(WindowMetricsCalculatorDecorator windowMetricsCalculatorDecorator) {
        WindowMetricsCalculator.Companion.overrideDecorator(windowMetricsCalculatorDecorator);
    }

    public static final void resetCalculator() {
        WindowMetricsCalculator.Companion.reset();
    }
}
