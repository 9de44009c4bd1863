/*
 * Holds the views of one follower row. The constructor looks nothing up; FollowersAdapter2's
 * onCreateViewHolder assigns every field right after construction.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FollowersViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarImage;
    public Button followButton;
    public Button removeButton;
    public TextView nameText;
    public View rootView;

    public FollowersViewHolder(View itemView) {
        super(itemView);
    }
}
