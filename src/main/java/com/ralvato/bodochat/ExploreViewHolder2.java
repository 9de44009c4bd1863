package com.ralvato.bodochat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.media3.ui.PlayerView;

/**
 * One full-screen explore page (recycler_item_explore2). The fields stay null until
 * ExploreAdapter2.onCreateViewHolder looks them up.
 */
public final class ExploreViewHolder2 extends ExploreViewHolder1 {
    public ImageView userImage;
    public TextView userText;
    public ImageView userBadgeImage;
    public TextView hotView;
    public ImageView postImage;
    public PlayerView playerView;
    public TextView expandableText;
    public ToggleButton heartButton;
    public TextView heartsCountView;
    public ImageButton commentButton;
    public TextView commentsCountView;
    public ImageButton optionsButton;
    public ViewGroup adContainer;

    public ExploreViewHolder2(View itemView) {
        super(itemView);
    }
}
