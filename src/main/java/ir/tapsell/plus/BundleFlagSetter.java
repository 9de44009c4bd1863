/*
 * Writes one flag into a Bundle passed as a plain Object. Mode 0 stores "adid_p" as the string "1"
 * or "0", and any other mode stores "is_gbid" as a boolean.
 */
package ir.tapsell.plus;

import android.os.Bundle;

public final class BundleFlagSetter implements BundleSetter {
    public final int mode;
    public final boolean enabled;

    public BundleFlagSetter(boolean enabled, int mode) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void apply(Object obj) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                ((Bundle) obj).putString("adid_p", true != enabled ? "0" : "1");
                break;
            default:
                ((Bundle) obj).putBoolean("is_gbid", this.enabled);
        }
    }
}
