package ir.tapsell.plus;

import android.media.MediaPlayer;

import com.ralvato.bodochat.NewChatActivity;

/**
 * End of playback of the recorded take in the record dialog (kind 1).
 */
public final class RecordCompletionListener implements MediaPlayer.OnCompletionListener {
    public final NewChatActivity activity;
    public final int kind;

    public RecordCompletionListener(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        NewChatActivity.onPlaybackComplete(this.activity, mediaPlayer);
    }
}
