/*
 * Shows five purchase cards inside ProfileActivity. onCreateViewHolder inflates
 * recycler_item_pick_buy and caches its title, five text lines, price and two arrow views in a
 * BuyItemViewHolder. onBindViewHolder gives each card its own gradient background and reads every
 * text from parallel string-array resources at the card's position. The two arrow click listeners
 * are attached only when the activity's ds_scrollView is set.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.lx;

public final class BuyItemsAdapter2 extends RecyclerView.Adapter {
    public final ProfileActivity activity;

    public BuyItemsAdapter2(ProfileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five to match the five background cases below, so every buyitems
        // string array must hold at least five entries or binding throws
        // ArrayIndexOutOfBoundsException.
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyItemViewHolder holder2 = (BuyItemViewHolder) holder;
        // Position maps to drawable number plus one, so position 2 gets buy_grad_iterms3 and
        // position 4 gets buy_grad_iterms5.
        switch (position) {
            case 0: {
                holder2.itemView.setBackgroundResource(R.drawable.buy_grad_iterms1);
                break;
            }
            case 1: {
                holder2.itemView.setBackgroundResource(R.drawable.buy_grad_iterms2);
                break;
            }
            case 2: {
                holder2.itemView.setBackgroundResource(R.drawable.buy_grad_iterms3);
                break;
            }
            case 3: {
                holder2.itemView.setBackgroundResource(R.drawable.buy_grad_iterms4);
                break;
            }
            case 4: {
                holder2.itemView.setBackgroundResource(R.drawable.buy_grad_iterms5);
                break;
            }
        }
        ProfileActivity profileActivity = this.activity;
        // Without ds_scrollView no listener is set on either arrow. When it exists, the start
        // arrow's listener is built with 0 and the end arrow's with 1.
        if (profileActivity.ds_scrollView != null) {
            holder2.startArrow.setOnClickListener(new lx(this, 0));
            holder2.endArrow.setOnClickListener(new lx(this, 1));
        }

        // Each text comes from its own string array indexed by position, so entry i of every array
        // belongs to card i. The resource array is fetched again for each field on every bind.
        holder2.title.setText(profileActivity.getResources().getStringArray(R.array.buyitemstitles)[position]);
        holder2.text1.setText(profileActivity.getResources().getStringArray(R.array.buyitems1)[position]);
        holder2.text2.setText(profileActivity.getResources().getStringArray(R.array.buyitems2)[position]);
        holder2.text3.setText(profileActivity.getResources().getStringArray(R.array.buyitems3)[position]);
        holder2.text4.setText(profileActivity.getResources().getStringArray(R.array.buyitems4)[position]);
        holder2.text5.setText(profileActivity.getResources().getStringArray(R.array.buyitems5)[position]);
        holder2.price.setText(profileActivity.getResources().getStringArray(R.array.buyitemsprices)[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View inflate = inflater.inflate(R.layout.recycler_item_pick_buy, parent, false);

        BuyItemViewHolder viewHolder = new BuyItemViewHolder(inflate);
        viewHolder.title = inflate.findViewById(R.id.title);
        viewHolder.text1 = inflate.findViewById(R.id.tv1);
        viewHolder.text2 = inflate.findViewById(R.id.tv2);
        viewHolder.text3 = inflate.findViewById(R.id.tv3);
        viewHolder.text4 = inflate.findViewById(R.id.tv4);
        viewHolder.text5 = inflate.findViewById(R.id.tv5);
        viewHolder.price = inflate.findViewById(R.id.price);
        viewHolder.startArrow = inflate.findViewById(R.id.startarrow);
        viewHolder.endArrow = inflate.findViewById(R.id.endarrow);
        return viewHolder;
    }
}
