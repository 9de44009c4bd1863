/*
 * Shows a fixed list of five purchase offers, each with its own gradient background and text taken
 * from parallel string arrays by position. onCreateViewHolder inflates the row and caches its
 * views in a BuyItemViewHolder. onBindViewHolder fills those views and wires the two arrow buttons
 * to move the fragment's ds_scrollView one item back or forward.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BuyItemsAdapter3 extends RecyclerView.Adapter {
    /**
     * Supplies the resources and the ds_scrollView that the arrows drive. It must be attached when
     * rows are bound, because Fragment.getResources needs a context.
     */
    public final MessagesFragment2 fragment;


    public BuyItemsAdapter3(MessagesFragment2 fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 5, so every string array read in onBindViewHolder needs at least
        // five entries; otherwise indexing by position throws ArrayIndexOutOfBoundsException.
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates BuyItemViewHolder instances.
        BuyItemViewHolder buyItemVH = (BuyItemViewHolder) holder;


        switch (position)
        {
            case 0:
                buyItemVH.itemView.setBackgroundResource(R.drawable.buy_grad_iterms1);
                break;
            case 1:
                buyItemVH.itemView.setBackgroundResource(R.drawable.buy_grad_iterms2);
                break;
            case 2:
                buyItemVH.itemView.setBackgroundResource(R.drawable.buy_grad_iterms3);
                break;
            case 3:
                buyItemVH.itemView.setBackgroundResource(R.drawable.buy_grad_iterms4);
                break;
            case 4:
                buyItemVH.itemView.setBackgroundResource(R.drawable.buy_grad_iterms5);
                break;
        }

        // Listeners are set only when ds_scrollView exists at bind time. A recycled holder bound
        // while it is null keeps whatever listener it had before.
        if(fragment.ds_scrollView!=null) {
            buyItemVH.startArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The step is taken from the item that is current at click time, not from the
                    // bound position.
                    fragment.ds_scrollView.smoothScrollToPosition(fragment.ds_scrollView.getCurrentItem() - 1);
                }
            });
            buyItemVH.endArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.ds_scrollView.smoothScrollToPosition(fragment.ds_scrollView.getCurrentItem() + 1);
                }
            });
        }

        // Each text reads the same index of its own array; for example, position 2 takes the third
        // title, the third entry of each buyitems array and the third price.
        buyItemVH.title.setText(fragment.getResources().getStringArray(R.array.buyitemstitles)[position]);
        buyItemVH.text1.setText(fragment.getResources().getStringArray(R.array.buyitems1)[position]);
        buyItemVH.text2.setText(fragment.getResources().getStringArray(R.array.buyitems2)[position]);
        buyItemVH.text3.setText(fragment.getResources().getStringArray(R.array.buyitems3)[position]);
        buyItemVH.text4.setText(fragment.getResources().getStringArray(R.array.buyitems4)[position]);
        buyItemVH.text5.setText(fragment.getResources().getStringArray(R.array.buyitems5)[position]);
        buyItemVH.price.setText(fragment.getResources().getStringArray(R.array.buyitemsprices)[position]);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_pick_buy, parent, false);
        BuyItemViewHolder vh = new BuyItemViewHolder(view);
        vh.title = view.findViewById(R.id.title);
        vh.text1 = view.findViewById(R.id.tv1);
        vh.text2 = view.findViewById(R.id.tv2);
        vh.text3 = view.findViewById(R.id.tv3);
        vh.text4 = view.findViewById(R.id.tv4);
        vh.text5 = view.findViewById(R.id.tv5);
        vh.price = view.findViewById(R.id.price);
        vh.startArrow = view.findViewById(R.id.startarrow);
        vh.endArrow = view.findViewById(R.id.endarrow);

        return vh;

    }
}
