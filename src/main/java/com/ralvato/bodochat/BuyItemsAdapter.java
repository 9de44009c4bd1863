/*
 * Shows five fixed purchase options in rows of recycler_item_pick_buy, each filled from
 * string-array resources indexed by position. The count is hard-coded to 5, so each of
 * buyitemstitles, buyitems1 to buyitems5 and buyitemsprices needs at least five entries, or
 * binding throws ArrayIndexOutOfBoundsException. The row's arrow buttons get lx listeners only
 * while the host GroupActivity has a ds_scrollView.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.lx;

public final class BuyItemsAdapter extends RecyclerView.Adapter {

    public final GroupActivity activity;

    public BuyItemsAdapter(GroupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Fixed at five, which must match the five switch cases below and the length of every
        // string array read in onBindViewHolder.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_pick_buy,parent,false);
        BuyItemViewHolder bvh = new BuyItemViewHolder(v);
        bvh.title = v.findViewById(R.id.title);
        bvh.text1 = v.findViewById(R.id.tv1);
        bvh.text2 = v.findViewById(R.id.tv2);
        bvh.text3 = v.findViewById(R.id.tv3);
        bvh.text4 = v.findViewById(R.id.tv4);
        bvh.text5 = v.findViewById(R.id.tv5);
        bvh.price = v.findViewById(R.id.price);
        bvh.startArrow = v.findViewById(R.id.startarrow);
        bvh.endArrow = v.findViewById(R.id.endarrow);
        return bvh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BuyItemViewHolder vh = (BuyItemViewHolder) holder;

        // Each of positions 0 to 4 gets its own gradient background. A position outside that range
        // would keep whatever background the recycled view last had.
        switch(position) {
            case 0:
                vh.itemView.setBackgroundResource(R.drawable.buy_grad_iterms1);
                break;
            case 1:
                vh.itemView.setBackgroundResource(R.drawable.buy_grad_iterms2);
                break;
            case 2:
                vh.itemView.setBackgroundResource(R.drawable.buy_grad_iterms3);
                break;
            case 3:
                vh.itemView.setBackgroundResource(R.drawable.buy_grad_iterms4);
                break;
            case 4:
                vh.itemView.setBackgroundResource(R.drawable.buy_grad_iterms5);
                break;
        }

        // When ds_scrollView is null, this bind attaches no new listener to either arrow. The
        // start arrow is given 0 and the end arrow 1.
        if(activity.ds_scrollView != null) {
            vh.startArrow.setOnClickListener(new lx(this, 0));
            vh.endArrow.setOnClickListener(new lx(this, 1));
        }
        // Each line fetches its string array from resources again on every bind, and the position
        // picks the entry. For example, position 2 shows the third title, the third of each detail
        // line and the third price.
        vh.title.setText(activity.getResources().getStringArray(R.array.buyitemstitles)[position]);
        vh.text1.setText(activity.getResources().getStringArray(R.array.buyitems1)[position]);
        vh.text2.setText(activity.getResources().getStringArray(R.array.buyitems2)[position]);
        vh.text3.setText(activity.getResources().getStringArray(R.array.buyitems3)[position]);
        vh.text4.setText(activity.getResources().getStringArray(R.array.buyitems4)[position]);
        vh.text5.setText(activity.getResources().getStringArray(R.array.buyitems5)[position]);
        vh.price.setText(activity.getResources().getStringArray(R.array.buyitemsprices)[position]);
    }
}
