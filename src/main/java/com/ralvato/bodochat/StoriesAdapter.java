/*
 * Fills story rows inflated from recycler_item_story, using parallel JSON arrays indexed by
 * position. Each row gets an image loaded from the images base URL plus the story image name, a
 * name, and a click listener. Binding also drives paging: reaching a set position within each
 * 24-item page raises the fragment's nlimit and calls GetPosts(true).
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import ir.tapsell.plus.i6;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Story strip adapter. userIds sets the count, so the name and image arrays must be at least that
 * long.
 */
public final class StoriesAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the activity used for Glide and the base URL, plus the nlimit page counter and
     * GetPosts.
     */
    public final @NonNull HomeFragment fragment;
    public @NonNull JSONArray userIds;
    public @NonNull JSONArray storyNames;
    public @NonNull JSONArray storyImages;

    public StoriesAdapter(@NonNull HomeFragment newFragment,
                          @NonNull JSONArray stryUserIds,
                          @NonNull JSONArray stryNames,
                          @NonNull JSONArray stryImages) {

        fragment = newFragment;
        userIds = stryUserIds;
        storyNames = stryNames;
        storyImages = stryImages;
    }

    @Override
    public final int getItemCount() {
        return userIds.length();
    }

    @Override
    public final void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        StoryViewHolder vHolder = (StoryViewHolder) holder;
        final HomeFragment fragment2 = this.fragment;
        try {
            // Image.
            RequestManager g = Glide.with(fragment2.requireActivity());
            RequestBuilder<?> rb = g.load(Globals.getImagesUrl(fragment2.requireActivity()) + storyImages.getString(position));

            ImageView im = vHolder.imageView;

            TextView nameView = vHolder.titleView;
            rb.into(im);

            // Name.
            if (Globals.isMeaningfulString(storyNames.getString(position))) {
                nameView.setText(storyNames.getString(position));
            } else {
                nameView.setText("");
            }

            vHolder.itemView.setOnClickListener(new i6(position, 8, this));
        } catch (JSONException e) {}

        // Load the next page when nearing the end of the current one
        if (position % 24 == 21) {
            // Position 21 of each 24-item page (21, 45, 69, ...) triggers this step. Example:
            // position 45 gives 45 / 24 + 1 = 2. If nlimit is 1, it becomes 2 and GetPosts runs.
            int npgnow = (position / 24) + 1;

            // nlimit only grows, so rebinding the same position after scrolling back does not
            // request that page again.
            if (npgnow > fragment2.nlimit) {
                fragment2.nlimit = npgnow;
                fragment2.GetPosts(true);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_story, parent, false);
        StoryViewHolder vHolder = new StoryViewHolder(v);
        vHolder.titleView = v.findViewById(R.id.rcyclr_tv);
        ImageView rcyclr_bg = v.findViewById(R.id.rcyclr_bg);
        vHolder.imageView = v.findViewById(R.id.rcyclr_iv);
        ImageView rcyclr_verif = v.findViewById(R.id.rcyclr_biv);
        return vHolder;
    }
}
