/*
 * Holds the views of one chat row for NewChatAdapter. The constructor looks up each child by id
 * once and keeps it in a package-private field, along with the row's root view and the adapter
 * that created the holder, so binding code reads fields instead of searching the view tree again.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.masoudss.lib.WaveformSeekBar;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    ViewGroup plyt;
    TextView rcyclr_tv;
    ImageView rcyclr_iv;
    TextView rcyclr_tv2;
    View rcyclr_chckvie;
    ViewGroup audiolyt;
    ToggleButton audio_btn;
    WaveformSeekBar audio_seekbar;
    ViewGroup rpplyt;
    TextView rcyclr_rptv;
    TextView rcyclr_rpname_tv;
    View parentView;
    final NewChatAdapter adapter;
    /**
     * findViewById returns null for an id missing from the inflated layout. A field therefore
     * stays null for any view a given row layout lacks, and binding code must not assume it is
     * set.
     */
    public ChatMessageViewHolder(@NonNull NewChatAdapter creAdapter, View itemView) {
        super(itemView);
        adapter = creAdapter;
        plyt = itemView.findViewById(R.id.plyt);
        rcyclr_tv = itemView.findViewById(R.id.rcyclr_tv);
        rcyclr_iv = itemView.findViewById(R.id.rcyclr_iv);
        rcyclr_tv2 = itemView.findViewById(R.id.rcyclr_tv2);
        rcyclr_chckvie = itemView.findViewById(R.id.rcyclr_chckvie);
        audiolyt = itemView.findViewById(R.id.audiolyt);
        audio_btn = itemView.findViewById(R.id.audio_btn);
        audio_seekbar = itemView.findViewById(R.id.audio_seekbar);
        rpplyt = itemView.findViewById(R.id.rpplyt);
        rcyclr_rptv = itemView.findViewById(R.id.rcyclr_rptv);
        rcyclr_rpname_tv = itemView.findViewById(R.id.rcyclr_rpname_tv);
        parentView = itemView;
    }
}
