package com.ralvato.bodochat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The page holder type the explore report menu (ActionDispatcher kind 1) takes; only its item view
 * is read there. ExploreViewHolder2 is the full page holder built on it.
 */
public class ExploreViewHolder1 extends RecyclerView.ViewHolder {

    public ExploreViewHolder1(View itemView) {
        super(itemView);
    }
}
