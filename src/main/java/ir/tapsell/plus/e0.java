package ir.tapsell.plus;

import android.content.Context;
import android.widget.Toast;

/**
 * Two small helpers the shrinker moved out of EditProfileActivity and Game2Activity.
 */
public final class e0 {

    /**
     * Builds a resource name from a prefix and a number: e(3, "image") gives "image3".
     */
    public static String e(int number, String prefix) {
        return prefix + number;
    }

    /**
     * Shows the string res of a as a toast in b. duration is Toast.LENGTH_SHORT (0) or
     * Toast.LENGTH_LONG (1).
     */
    public static void y(Context a, int res, Context b, int duration) {
        Toast.makeText(b, a.getString(res), duration).show();
    }
}
