/*
 * Tells whether a Surface is a zzzz instance; a null surface yields false because instanceof
 * rejects null.
 */
package ir.tapsell.plus;

import android.view.Surface;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzzz;

public abstract class SurfaceCompat {
    @DoNotInline
    public static boolean isCompatibleSurface(@Nullable Surface surface) {
        return surface instanceof zzzz;
    }
}
