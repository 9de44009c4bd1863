/*
 * Lists the users who saw a story, from three parallel JSON arrays. Each row shows a name and a
 * circular avatar, and tapping it opens MiniProfileActivity for that user id. onCreateViewHolder
 * caches the row's views in a SeenerViewHolder, which onBindViewHolder then fills.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;

public final class SeenersAdapter extends RecyclerView.Adapter {
    public final StoryActivity activity;
    public final JSONArray userIds;
    public final JSONArray names;
    public final JSONArray avatarUrls;

    public SeenersAdapter(StoryActivity activity, JSONArray userIds, JSONArray names, JSONArray avatarUrls) {
        super();
        this.activity = activity;
        this.userIds = userIds;
        this.names = names;
        this.avatarUrls = avatarUrls;
    }

    @Override
    public int getItemCount() {
        // The row count comes from userIds, so names and avatarUrls must be at least as long.
        return userIds.length();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SeenerViewHolder theListItem = (SeenerViewHolder) holder;

        try {

            String name =  names.getString(position);

            if (Globals.isMeaningfulString(name)) {
                theListItem.title.setText(name);
            } else {
                // An empty text is set explicitly so a recycled row does not keep showing the
                // previous name.
                theListItem.title.setText("");
            }


            if (Globals.isMeaningfulString(avatarUrls.getString(position))) {
                Glide.with(activity)
                        .load(Globals.getImagesUrl(activity) + avatarUrls.getString(position))
                        .placeholder(R.drawable.user_icon)
                        .circleCrop()
                        .into(theListItem.avatar);
            } else {
                // Clearing first stops an earlier load on this recycled view from replacing the
                // default icon.
                Glide.with(activity).clear(theListItem.avatar);
                theListItem.avatar.setImageResource(R.drawable.user_icon);
            }

            // The listener is set inside the try, so if a read above throws, the row keeps the
            // listener from its previous binding.
            theListItem.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent intent = new Intent(activity, MiniProfileActivity.class);
                        intent.putExtra("SelUserID", userIds.getString(position));
                        activity.startActivity(intent);
                    } catch (JSONException e) {
                    }

                }
            });

        } catch (JSONException e) {
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_seeners, parent, false);
        SeenerViewHolder vh = new SeenerViewHolder(view);
        vh.title = view.findViewById(R.id.rcyclr_tv);
        vh.avatar = view.findViewById(R.id.rcyclr_iv);
        vh.root = view;

        return vh;

    }
}
