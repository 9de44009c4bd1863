package ir.tapsell.plus;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import java.util.List;

/**
 * Passes framework key status changes on to {@link FrameworkMediaDrm} together with an
 * {@link ExoMediaDrm.OnKeyStatusChangeListener}.
 */
public final class KeyStatusChangeForwarder implements MediaDrm.OnKeyStatusChangeListener {

    public final FrameworkMediaDrm mediaDrm;
    public final ExoMediaDrm.OnKeyStatusChangeListener listener;

    /**
     * @param mediaDrm The media DRM.
     * @param listener The listener to forward the call to.
     */
    public KeyStatusChangeForwarder(FrameworkMediaDrm mediaDrm, ExoMediaDrm.OnKeyStatusChangeListener listener) {
        this.mediaDrm = mediaDrm;
        this.listener = listener;
    }

    /**
     * Called by the framework MediaDrm on key status changes. Every argument is passed through
     * unchanged, together with the stored media DRM and listener.
     */
    @Override
    public final void onKeyStatusChange(
            MediaDrm md, byte[] sessionId, List<MediaDrm.KeyStatus> keyInfo, boolean hasNewUsableKey) {
        FrameworkMediaDrm.d(
                mediaDrm, listener, md, sessionId, keyInfo, hasNewUsableKey);
    }
}
