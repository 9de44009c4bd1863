/*
 * Holds a text view and an image view for one list row. The constructor leaves both null for the
 * creating adapter to assign.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextImageViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;

    public TextImageViewHolder(View itemView) {
        super(itemView);
    }
}
