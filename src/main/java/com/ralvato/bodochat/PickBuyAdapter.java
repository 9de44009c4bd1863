/*
 * Shows five fixed purchase cards in the user fragment. Each card's background is picked by
 * position, and its title, five text lines and price come from string-array resources at that same
 * index, so each array needs at least five entries. Arrow listeners are attached only while the
 * fragment has a ds_scrollView.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.lx;

public final class PickBuyAdapter extends RecyclerView.Adapter<PickBuyViewHolder>{
    public final UserFragment fragment;


    public PickBuyAdapter(UserFragment fragment){
        this.fragment    = fragment;
    }

    @NonNull
    @Override
    public PickBuyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_pick_buy,parent,false);
        PickBuyViewHolder buyFragholder     = new PickBuyViewHolder(view);

        buyFragholder.title  = view.findViewById(R.id.title);
        buyFragholder.tv1    = view.findViewById(R.id.tv1);
        buyFragholder.tv2    = view.findViewById(R.id.tv2);
        buyFragholder.tv3    = view.findViewById(R.id.tv3);
        buyFragholder.tv4    = view.findViewById(R.id.tv4);
        buyFragholder.tv5    = view.findViewById(R.id.tv5);
        buyFragholder.price  = view.findViewById(R.id.price);

        // The arrows are looked up here but wired in onBindViewHolder, where ds_scrollView is
        // checked.
        buyFragholder.startArrow = view.findViewById(R.id.startarrow);
        buyFragholder.endArrow = view.findViewById(R.id.endarrow);

        return buyFragholder;
    }

    @Override
    public void onBindViewHolder(@NonNull PickBuyViewHolder holder, int position) {
        // Cases 0 to 4 cover every position that getItemCount allows.
        switch (position){
            case 0:
                holder.itemView.setBackgroundResource(R.drawable.buy_grad_iterms1);
                break;
            case 1:
                holder.itemView.setBackgroundResource(R.drawable.buy_grad_iterms2);
                break;
            case 2:
                holder.itemView.setBackgroundResource(R.drawable.buy_grad_iterms3);
                break;
            case 3:
                holder.itemView.setBackgroundResource(R.drawable.buy_grad_iterms4);
                break;
            case 4:
                holder.itemView.setBackgroundResource(R.drawable.buy_grad_iterms5);
                break;
        }

        // With no ds_scrollView the arrows get no listener here; the two listeners differ only by
        // their second argument.
        if(fragment.ds_scrollView != null){
            holder.startArrow.setOnClickListener(new lx(this, 0));
            holder.endArrow.setOnClickListener(new lx(this,1));
        }

        // The arrays are fetched from resources on every bind; indexing past an array's end would
        // throw, hence the five-entry rule.
        holder.title.setText(fragment.getResources().getStringArray(R.array.buyitemstitles)[position]);
        holder.tv1.setText(fragment.getResources().getStringArray(R.array.buyitems1)[position]);
        holder.tv2.setText(fragment.getResources().getStringArray(R.array.buyitems2)[position]);
        holder.tv3.setText(fragment.getResources().getStringArray(R.array.buyitems3)[position]);
        holder.tv4.setText(fragment.getResources().getStringArray(R.array.buyitems4)[position]);
        holder.tv5.setText(fragment.getResources().getStringArray(R.array.buyitems5)[position]);
        holder.price.setText(fragment.getResources().getStringArray(R.array.buyitemsprices)[position]);
    }

    @Override
    public int getItemCount() {
        // This count is fixed; changing it also needs new switch cases and longer string arrays.
        return 5;
    }
}
