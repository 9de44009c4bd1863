/*
 * Holds one RecyclerView row plus public image, text and button slots that the constructor leaves
 * null for callers to assign.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
    public ImageView image;
    public TextView text;
    public Button button;
}
