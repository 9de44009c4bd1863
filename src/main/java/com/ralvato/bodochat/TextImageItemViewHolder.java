/*
 * Holds a row view, a text view and an image view for one list row. The fields stay null until the
 * creating adapter assigns them.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextImageItemViewHolder extends RecyclerView.ViewHolder {
    public View rowView;
    public TextView textView;
    public ImageView imageView;
    public TextImageItemViewHolder(View itemView) {
        super(itemView);
    }
}
