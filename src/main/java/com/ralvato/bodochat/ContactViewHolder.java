/*
 * Holds view references for a contact row; the constructor only passes the view up, so every field
 * stays null until assigned.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder extends RecyclerView.ViewHolder  {
    public ImageView avatarImage;
    public ImageView thumbImage;
    public ImageView badgeImage;
    public TextView nameText;
    public TextView statusText;
    public TextView subText;
    public View rootView;

    public ContactViewHolder(View view) {
        super(view);
    }
}
