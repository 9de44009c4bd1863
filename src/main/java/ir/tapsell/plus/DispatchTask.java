/*
 * Runnable that, when run, passes its stored int argument and target to one static method. The
 * kind picks the method: 0 goes to the audio event dispatcher, 1 to the font callback, and any
 * other value to the side sheet behavior. The target must be of the type its kind casts to, or run
 * throws ClassCastException.
 */
package ir.tapsell.plus;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final int arg;
    public final int kind;

    public DispatchTask(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.j(((AudioRendererEventListener.EventDispatcher) target), arg);
                break;
            case 1:
                ResourcesCompat.FontCallback.b(((ResourcesCompat.FontCallback) target), arg);
                break;
            default:
                SideSheetBehavior.b(((SideSheetBehavior) target), arg);
                break;
        }
    }
}
