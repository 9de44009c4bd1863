/*
 * When the shared voice player finishes a clip, this unchecks that row's play toggle. It also
 * removes the activity's pending seek-bar updater from its handler, so the waveform stops
 * advancing after playback ends.
 */
package com.ralvato.bodochat;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final NewChatAdapter adapter;
    public final ChatMessageViewHolder holder;

    public AudioCompletionListener(NewChatAdapter adapter, ChatMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.audio_btn.setChecked(false);
        NewChatActivity context = adapter.activity;
        context.mvHandler.removeCallbacks(context.runnable);

    }
}
