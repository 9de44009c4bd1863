/*
 * Plain row holder with slots for three TextViews, two ImageViews and the row view. The
 * constructor assigns none of them, so they stay null until the code that creates the holder sets
 * them.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView commentView;
    public TextView timeView;
    public ImageView userImageView;
    public ImageView badgeImageView;

    public View rootView;

    public ItemViewHolder2(@NonNull View itemView) {
        super(itemView);
    }
}
