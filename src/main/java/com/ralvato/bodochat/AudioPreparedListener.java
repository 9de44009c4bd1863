/*
 * Runs when the activity's shared MediaPlayer reports it is prepared. It sets the row's waveform
 * seek bar maximum to the clip duration and starts a VoiceSeekUpdater on the UI thread. The
 * updater is stored as the activity's runnable, so the completion and toggle listeners can later
 * remove it from the activity's handler.
 */
package com.ralvato.bodochat;

import android.media.MediaPlayer;

import com.masoudss.lib.WaveformSeekBar;

import ir.tapsell.plus.VoiceSeekUpdater;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final NewChatAdapter adapter;
    public final ChatMessageViewHolder holder;

    public AudioPreparedListener(NewChatAdapter adapter, ChatMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        NewChatActivity context = adapter.activity;

        MediaPlayer Vplayer = context.Vplayer;
        WaveformSeekBar audio_seekbar = this.holder.audio_seekbar;

        if (Vplayer != null) audio_seekbar.setMaxProgress((int) Vplayer.getDuration());
        context.runnable = new VoiceSeekUpdater(adapter, Vplayer, audio_seekbar, 3, false);
        context.runOnUiThread(context.runnable);
    }
}
