/*
 * Mutable bag of text styling values; bold is a boxed Boolean and can be null.
 */
package ir.tapsell.plus;

import android.graphics.Typeface;

public final class TextStyle {
    public int size;
    public Typeface typeface;
    public long startTime;
    public int color;
    public Boolean bold;
    public int count;
    public int style;
}
