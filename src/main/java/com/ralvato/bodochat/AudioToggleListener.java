/*
 * Plays or stops the voice message at one fixed row position through a single MediaPlayer held on
 * the activity, so at most one clip is heard at a time. Checking a toggle first unchecks the
 * previously active one and tears down any current player and its seek updater. It then loads the
 * clip from the audio base URL plus the adapter's file name and starts it with completion and
 * prepared listeners attached. Unchecking releases the player and cancels the updater.
 */
package com.ralvato.bodochat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.CompoundButton;

import java.io.IOException;

import org.json.JSONException;

public final class AudioToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NewChatAdapter adapter;
    public final ChatMessageViewHolder holder;
    public final int position;

    public AudioToggleListener(NewChatAdapter adapter, ChatMessageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int position = this.position;
        NewChatActivity context = adapter.activity;


        // Unchecking the previously active toggle re-enters this listener for that row with
        // isChecked false, which releases the shared player before this row builds its own.
        if (context.tempTglBtn != null && context.tempTglBtn != holder.audio_btn)
            context.tempTglBtn.setChecked(false);

        context.tempTglBtn = holder.audio_btn;


        if (isChecked) {

            if (context.Vplayer != null) {
                context.Vplayer.stop();
                context.Vplayer.release();
                context.Vplayer = null;
                context.mvHandler.removeCallbacks(context.runnable);
            }

            context.Vplayer = new MediaPlayer();
            context.Vplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // prepare() blocks until the source is ready, so start() below can run directly; on
            // any failure the half-built player is released, cleared and the toggle unchecked.
            try {
                context.Vplayer.setDataSource(Globals.getAudiosUrl(context) + adapter.audios.getString(position));
                context.Vplayer.prepare();
                context.Vplayer.setOnPreparedListener(new AudioPreparedListener(adapter, holder));
            } catch (JSONException | IOException | IllegalArgumentException e) {
                context.Vplayer.release();
                context.Vplayer = null;
                holder.audio_btn.setChecked(false);
                return;
            }

            context.Vplayer.setOnCompletionListener(new AudioCompletionListener(adapter, holder));

            context.Vplayer.start();

        } else {

            if (context.Vplayer != null) {
                context.Vplayer.stop();
                context.Vplayer.release();
                context.Vplayer = null;
                context.mvHandler.removeCallbacks(context.runnable);
            }

            // When the button is already unchecked, setChecked(false) changes nothing and fires no
            // further callback.
            holder.audio_btn.setChecked(false);
        }
    }
}
