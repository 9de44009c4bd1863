package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One home feed row (recycler_item_post). The fields stay null until PostAdapter.onCreateViewHolder
 * looks them up.
 */
public final class PostViewHolder extends RecyclerView.ViewHolder {
    public TextView userText;
    public TextView postText;
    public ImageView userImage;
    public ImageView userBadgeImage;
    public ImageView postImage;
    public ImageView fullscreenImage;
    public TextView timeView;
    public ImageButton optionsButton;
    public TextView heartsCountView;
    public TextView commentsCountView;
    public TextView hotView;
    public ToggleButton heartButton;
    public ImageButton commentButton;
    public View heartView;
    public PlayerView playerView;

    public PostViewHolder(View itemView) {
        super(itemView);
    }
}
