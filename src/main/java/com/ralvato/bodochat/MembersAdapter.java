/*
 * Lists a group's members from one JSONObject whose values are member objects; the row at position
 * p uses the p-th key of names(). Each bind shows the member's "name" and loads its "profile"
 * image, or shows a user icon when there is none. It then attaches a zd click listener given the
 * adapter and that member object.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.zd;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MembersAdapter extends RecyclerView.Adapter {
    public final GroupActivity activity;
    public final JSONObject members;
    /**
     * Overwritten on every bind, so it holds the last bound row's member; each click listener
     * keeps its own reference, taken at bind time.
     */
    public JSONObject currentMember;

    public MembersAdapter(GroupActivity activity, JSONObject members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members.length();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextImageItemViewHolder itemViewHolder = (TextImageItemViewHolder) holder;


        try {


            // An empty object gives a count of 0, so no bind runs and the null that names()
            // returns for an empty object is never reached here.
            JSONArray names = members.names();

            this.currentMember = members.getJSONObject((String) (Objects.requireNonNull(names)).get(position));

            String name = currentMember.getString("name");
            if (Globals.isMeaningfulString(name)) {
                itemViewHolder.textView.setText(name);
            } else {
                // The text is set even when empty, because the view may be recycled from another
                // member.
                itemViewHolder.textView.setText("");
            }

            if (Globals.isMeaningfulString(this.currentMember.getString("profile"))) {
                Glide.with(activity).load(Globals.getImagesUrl(activity) + this.currentMember.getString("profile")).placeholder(R.drawable.user_icon).centerCrop().into(itemViewHolder.imageView);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view,
                // which could otherwise replace the icon later.
                Glide.with(activity).clear(itemViewHolder.imageView);
                itemViewHolder.imageView.setImageResource(R.drawable.user_icon);
            }

        } catch (JSONException ignored) {
        }

        itemViewHolder.rowView.setOnClickListener(new zd(5, this, this.currentMember));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_members, parent, false);
        TextImageItemViewHolder holder = new TextImageItemViewHolder(itemView);
        holder.textView = itemView.findViewById(R.id.rcyclr_tv);
        holder.imageView = itemView.findViewById(R.id.rcyclr_iv);
        holder.rowView = itemView;
        return holder;
    }
}
