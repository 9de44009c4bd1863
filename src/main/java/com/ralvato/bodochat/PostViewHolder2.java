package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A post row of PostsAdapter (UserPostsActivity). The constructor binds no views;
 * PostsAdapter.onCreateViewHolder fills every field.
 */
public final class PostViewHolder2 extends RecyclerView.ViewHolder {
    public TextView userTv;
    public TextView postTv;
    public ImageView userIv;
    public ImageView postIv;
    public ImageView fullscreenIv;
    public TextView timeTv;
    public ImageButton optionsBtn;
    public TextView heartsNumTv;
    public TextView commentsNumTv;
    public TextView hotTv;
    public ToggleButton heartBtn;
    public ImageButton commentBtn;
    public View heartView;
    public PlayerView playerView;

    public PostViewHolder2(View itemView) {
        super(itemView);
    }
}
