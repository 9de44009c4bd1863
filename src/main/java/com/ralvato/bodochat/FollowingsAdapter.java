package com.ralvato.bodochat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Users who hearted a post (PostHeartsActivity), from parallel JSON arrays that share one index
 * per user; names sets the count. Each row has a follow button whose state comes from
 * followStates (1 following, 0 requested, other not following) and opens the user's profile.
 */
public final class FollowingsAdapter extends RecyclerView.Adapter {

    public final PostHeartsActivity activity;
    public JSONArray userIds;
    public JSONArray avatars;
    public JSONArray names;
    public JSONArray onlineFlags;
    public JSONArray followStates;

    public FollowingsAdapter(PostHeartsActivity activity, JSONArray userIds, JSONArray avatars, JSONArray names, JSONArray onlineFlags, JSONArray followStates) {
        super();
        this.activity = activity;
        this.userIds = userIds;
        this.avatars = avatars;
        this.names = names;
        this.onlineFlags = onlineFlags;
        this.followStates = followStates;
    }

    @Override
    public int getItemCount() {
        return names.length();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_followings, parent, false);
        ItemViewHolder3 vh = new ItemViewHolder3(v);
        vh.titleView = v.findViewById(R.id.rcyclr_tv1);
        vh.iconView = v.findViewById(R.id.rcyclr_iv);
        vh.actionButton = v.findViewById(R.id.follow_btn);
        vh.overlayView = v;
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder3 vh = (ItemViewHolder3) holder;
        PostHeartsActivity actvt = activity;

        try {
            String name = names.getString(position);
            if (Globals.isMeaningfulString(name)) {
                vh.titleView.setText(name);
            } else {
                vh.titleView.setText("-");
            }

            if (onlineFlags.getBoolean(position)) {
                Drawable icon = ContextCompat.getDrawable(actvt, R.drawable.green_online);
                vh.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            } else {
                vh.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Placeholder colour picked from the user id.
            int resourceId = actvt.getResources().getIdentifier("pclr" + (userIds.getInt(position) % 20), "color", actvt.getPackageName());
            Drawable placeholder = new ColorDrawable(resourceId != 0 ? ContextCompat.getColor(actvt, resourceId) : 0);

            if (Globals.isMeaningfulString(avatars.getString(position))) {
                Glide.with(actvt)
                        .load(Globals.getImagesUrl(actvt) + avatars.getString(position))
                        .placeholder(placeholder)
                        .circleCrop()
                        .into(vh.iconView);
            } else {
                Glide.with(actvt).clear(vh.iconView);
                vh.iconView.setImageDrawable(placeholder);
            }

            final String id = userIds.getString(position);
            // No follow button on the user's own row.
            if (id.equals(Globals.getMyUserId(actvt))) {
                vh.actionButton.setVisibility(View.INVISIBLE);
            } else {
                vh.actionButton.setVisibility(View.VISIBLE);
                final int fs = followStates.getInt(position);
                if (fs == 0) {
                    vh.actionButton.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                    vh.actionButton.setTextColor(Color.GRAY);
                    vh.actionButton.setText(actvt.getString(R.string.userfollowings_act_frequested));
                } else if (fs == 1) {
                    vh.actionButton.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                    vh.actionButton.setTextColor(Color.GRAY);
                    vh.actionButton.setText(actvt.getString(R.string.userfollowings_act_following));
                } else {
                    vh.actionButton.setBackgroundResource(R.drawable.blue_btn_shape);
                    vh.actionButton.setTextColor(Color.WHITE);
                    vh.actionButton.setText(actvt.getString(R.string.userfollowings_act_follow));
                }
                // Following or requested: the tap undoes it; otherwise it follows.
                vh.actionButton.setOnClickListener(view -> {
                    if (fs == 1 || fs == 0) {
                        actvt.UnFollow(id);
                    } else {
                        actvt.Follow(id);
                    }
                });
            }

            vh.overlayView.setOnClickListener(view -> {
                Intent intent = new Intent(actvt, ProfileActivity.class);
                intent.putExtra("user2", id);
                actvt.startActivity(intent);
            });
        } catch (JSONException e) {
        }

        // Pages of 100 users: row 80 asks for page 1, row 180 for page 2, once each.
        if (position % 100 == 80) {
            int page = position / 100 + 1;
            if (page > actvt.nlimit) {
                actvt.nlimit = page;
                actvt.GetUserFollowings();
            }
        }
    }
}
