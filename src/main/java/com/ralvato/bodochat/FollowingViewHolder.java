/*
 * Holds one row's text, image, root view and button. The fields start null and are assigned by the
 * adapter that creates the holder.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FollowingViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;
    public View rootView;
    public Button button;

    public FollowingViewHolder(View itemView) {
        super(itemView);
    }
}
