/*
 * Caches the views of one followings row. FollowingsAdapter2 assigns every field right after
 * construction, and unlike the followers row there is no remove button.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FollowingViewHolder2 extends RecyclerView.ViewHolder {

    public Button followButton;
    public ImageView avatarImage;
    public TextView nameText;
    public View rootView;

    public FollowingViewHolder2(View itemView) {
        super(itemView);
    }
}
