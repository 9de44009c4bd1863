package com.ralvato.bodochat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for the notification item.
 * Holds references to views within the notification item layout.
 */
public final class NotifViewHolder extends RecyclerView.ViewHolder {

    /** TextView to display the notification title. */
    public TextView titleView;

    /** ImageView to display the user's avatar. */
    public ImageView imageView;

    /** Button for accepting a follow request. */
    public Button acceptButton;

    /** Button for removing a follow request. */
    public Button removeButton;

    /** Layout containing the action buttons (accept, remove). */
    public ViewGroup buttonsLayout;

    /**
     * Constructor for creating the ViewHolder.
     *
     * @param itemView The root view of the notification item.
     */
    public NotifViewHolder(@NonNull View itemView) {
        // None of the view fields are set here. NotifsAdapter.onCreateViewHolder assigns them
        // right after construction, so they stay null until then.
        super(itemView);
    }

}//NotifViewHolder
