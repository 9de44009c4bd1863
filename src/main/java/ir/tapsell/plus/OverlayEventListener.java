/*
 * Receives overlay callbacks through zzx and forwards each integer code from zzb, unchanged, to
 * the wrapped OverlayEventTarget; zza's boolean argument is ignored, so those calls have no
 * effect.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.internal.overlay.zzx;

public final class OverlayEventListener implements zzx {
    public final OverlayEventTarget target;

    public OverlayEventListener(OverlayEventTarget target) {
        this.target = target;
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzx
    public final void zza(boolean value) {
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzx
    public final void zzb(int code) {
        this.target.onOverlayEvent(code);
    }
}
