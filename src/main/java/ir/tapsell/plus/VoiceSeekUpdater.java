package ir.tapsell.plus;

import android.media.MediaPlayer;

import com.masoudss.lib.WaveformSeekBar;
import com.ralvato.bodochat.NewChatAdapter;

/**
 * Moves the wave seek bar of a playing voice message along with its player, every 10 ms, until
 * the runnable is removed from mvHandler (AudioCompletionListener, AudioToggleListener).
 */
public final class VoiceSeekUpdater implements Runnable {
    public final NewChatAdapter adapter;
    public final MediaPlayer player;
    public final WaveformSeekBar seekBar;
    public final int kind;
    public final boolean flag;

    public VoiceSeekUpdater(NewChatAdapter adapter, MediaPlayer player, WaveformSeekBar seekBar, int kind, boolean flag) {
        this.adapter = adapter;
        this.player = player;
        this.seekBar = seekBar;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (this.player != null) {
            this.seekBar.setProgress(this.player.getCurrentPosition());
        }
        this.adapter.activity.mvHandler.postDelayed(this, 10);
    }
}
