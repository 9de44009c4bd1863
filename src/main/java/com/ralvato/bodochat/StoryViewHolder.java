package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for displaying a single story item within a RecyclerView.
 */
public final class StoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * TextView for displaying the story name.
     */
    public TextView titleView;

    /**
     * ImageView for displaying the story image.
     */
    public ImageView imageView;

    /**
     * Constructor to initialize the ViewHolder with the item view.
     *
     * @param itemView The view representing a single item in the RecyclerView.
     */
    public StoryViewHolder(@NonNull View itemView) {
        // titleView and imageView are not set here. StoriesAdapter.onCreateViewHolder assigns them
        // right after construction, and they stay null until then.
        super(itemView);
    }

}//StoryViewHolder
