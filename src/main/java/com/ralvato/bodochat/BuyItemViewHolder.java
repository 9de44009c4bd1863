package com.ralvato.bodochat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a buy card (recycler_item_pick_buy) for BuyItemsAdapter, BuyItemsAdapter2 and
 * BuyItemsAdapter3. Fields stay null until the adapter's onCreateViewHolder assigns them.
 */
public final class BuyItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView price;
    public View startArrow;
    public View endArrow;

    public BuyItemViewHolder(View itemView) {
        super(itemView);
    }
}
