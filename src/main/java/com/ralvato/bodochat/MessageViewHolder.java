/*
 * Caches the views of a message row by looking each one up by id in the constructor. The final
 * fields are therefore set once per inflated row and reused on every rebind. Each id must exist in
 * the layout passed in, or findViewById leaves the matching field null.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final TextView subtitleText;
    public final ImageView badgeImage;
    public final TextView timeText;
    public final TextView unreadText;
    public final TextView titleText;
    public final View rootView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.rcyclr_tv1);
        subtitleText = itemView.findViewById(R.id.rcyclr_tv2);
        timeText = itemView.findViewById(R.id.rcyclr_tv3);
        unreadText = itemView.findViewById(R.id.rcyclr_tvunread);
        avatarImage = itemView.findViewById(R.id.rcyclr_iv);
        badgeImage = itemView.findViewById(R.id.rcyclr_biv);
        this.rootView = itemView;
    }
}
