/*
 * Holds a row's container, icon, title text and action button for a RecyclerView; the constructor
 * only stores the row view and leaves every field null until assigned.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView icon;
    public TextView title;
    public Button actionButton;

    public ActionViewHolder(View view) {
        super(view);
    }
}
