/*
 * Holds references to a title, icon, overlay and action button for one RecyclerView row; the
 * constructor only hands the row view to the superclass, so every field stays null until a caller
 * assigns it.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    // the views for each item in the RecyclerView
    public TextView titleView;
    public ImageView iconView;
    public View overlayView;
    public Button actionButton;

    public ItemViewHolder3(View itemView) {
        super(itemView);
    }
}
