/*
 * Holds one seener row's views. The constructor sets none of them, so root, avatar and title stay
 * null until SeenersAdapter.onCreateViewHolder fills them.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SeenerViewHolder extends RecyclerView.ViewHolder {

    public View root;
    public ImageView avatar;
    public TextView title;

    public SeenerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
