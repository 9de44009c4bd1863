/*
 * Holds the single image view of a post grid cell, which PostsAdapter2 assigns right after
 * construction.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PostImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView postImage;

    public PostImageViewHolder(View itemView) {
        super(itemView);
    }
}
