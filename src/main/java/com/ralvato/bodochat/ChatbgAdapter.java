/*
 * Fills the chat background picker with a fixed set of drawables named chatbg_1 upward and marks
 * the chosen one by showing its text view. The choice is read on every bind from the "Chatbg" int
 * in the SnetworkPrefs preferences, so rebinding a row reflects a new choice. Each row's click
 * goes to an i6 listener given the position.
 */
package com.ralvato.bodochat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.i6;

public final class ChatbgAdapter extends RecyclerView.Adapter {
    public final ChatbgFragment fragment;

    public ChatbgAdapter(ChatbgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed count: position p shows drawable chatbg_(p+1), so positions 0 to 35 need chatbg_1
        // to chatbg_36 to exist, and getIdentifier yields 0 for a missing name.
        return 36;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextImageViewHolder itemViewHolder = (TextImageViewHolder) holder;
        ImageView imageView = itemViewHolder.imageView;
        TextView textView = itemViewHolder.textView;

        int imgid = fragment.getResources().getIdentifier("chatbg_" + (position + 1), "drawable", fragment.requireActivity().getPackageName());

        imageView.setImageResource(imgid);

        // the selected background is marked by showing its text view
        Context context = fragment.requireActivity();
        // The stored index is zero-based like the position, so the default 0 marks chatbg_1 when
        // nothing has been saved; other rows use INVISIBLE, which keeps their layout space.
        int chatbgnumref = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getInt("Chatbg", 0);
        if (chatbgnumref == position) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }

        itemViewHolder.itemView.setOnClickListener(new i6(position, 1, this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_chatbg, parent, false);
        TextImageViewHolder holder = new TextImageViewHolder(itemView);
        holder.textView = itemView.findViewById(R.id.textview);
        holder.imageView = itemView.findViewById(R.id.imageview);
        return holder;
    }
}
