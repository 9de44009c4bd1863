/*
 * Holds an explore cell's post image, media-type icon and player view; the constructor leaves all
 * three null for the adapter to fill in.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

public final class ExploreViewHolder extends RecyclerView.ViewHolder {
    public ImageView postImage;
    public ImageView typeIcon;
    public PlayerView playerView;

    public ExploreViewHolder(View view) {
        super(view);
    }
}
