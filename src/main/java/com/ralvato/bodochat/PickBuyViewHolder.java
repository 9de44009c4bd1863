package com.ralvato.bodochat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a buy card (recycler_item_pick_buy) in the user tab's picker. Fields stay null until
 * PickBuyAdapter.onCreateViewHolder assigns them.
 */
public final class PickBuyViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;
    public TextView tv4;
    public TextView tv5;
    public TextView price;
    public View startArrow;
    public View endArrow;

    public PickBuyViewHolder(View itemView) {
        super(itemView);
    }
}
