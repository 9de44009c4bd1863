/*
 * Holds the views of one card: like and dislike buttons, an image, and city and name text. The
 * fields stay null until the adapter assigns them after construction.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardStackViewHolder extends RecyclerView.ViewHolder {
    public Button likeButton;
    public Button dislikeButton;
    public ImageView image;
    public TextView cityText, nameAgeText;

    public CardStackViewHolder(View itemView) {
        super(itemView);
    }
}
