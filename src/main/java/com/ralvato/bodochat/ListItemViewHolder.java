/*
 * Holds the views of a row with title, subtitle, time, an image, an icon and a badge. The
 * constructor looks nothing up, so each field stays null until whoever creates the holder assigns
 * it.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public TextView subtitleText;
    public TextView titleText;
    public View itemRoot;
    public ImageView imageView;
    public TextView timeText;
    public ImageView iconView;
    public ImageView badgeView;

    public ListItemViewHolder(View itemView) {
        super(itemView);
    }
}
