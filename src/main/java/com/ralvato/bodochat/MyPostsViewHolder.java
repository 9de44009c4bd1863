package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A post row of MyPostsAdapter. The constructor binds no views; MyPostsAdapter.onCreateViewHolder
 * fills every field.
 */
public final class MyPostsViewHolder extends RecyclerView.ViewHolder {
    public TextView userName;
    public TextView postText;
    public ImageView userImage;
    public ImageView postImage;
    public ImageView fullscreenButton;
    public TextView timeText;
    public ImageButton optionsButton;
    public TextView heartsNum;
    public TextView commentsNum;
    public TextView hotText;
    public ToggleButton heartButton;
    public ImageButton commentButton;
    public View heartView;
    public PlayerView playerView;

    public MyPostsViewHolder(View itemView) {
        super(itemView);
    }
}
