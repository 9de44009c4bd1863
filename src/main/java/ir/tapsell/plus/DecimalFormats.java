/*
 * Shared formats with root-locale symbols, so output does not follow the device locale.
 */
package ir.tapsell.plus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shared decimal formats using root-locale symbols.
 */
public abstract class DecimalFormats {
    public static final DecimalFormat rawFormat;
    public static final DecimalFormat decimalFormat;

    static {
        rawFormat = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.ROOT));
        decimalFormat = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Truncates instead of rounding: 1.239 formats as 1.23, and 0.5 as .5, since the pattern
        // requires no integer digit.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
    }
}
