/*
 * Row holder with one image view; picture stays null until assigned after construction.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder{

    public ImageView picture;

    public ImageViewHolder(View view) {
        super(view);
    }
}
