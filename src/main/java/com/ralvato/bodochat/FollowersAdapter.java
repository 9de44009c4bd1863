/*
 * Binds a paged list of followers from five parallel JSON arrays into rows of
 * recycler_item_followings. Each row shows a name with an optional online marker, a round profile
 * image, and a follow button whose look depends on the follow state. The arrays share indices, and
 * the row count comes from names. Binding also triggers paging: when position 80 of a 100-row
 * block is bound, the activity's nlimit is raised and its GetUserFollowers is called. Row and
 * button clicks go to listeners that hold this adapter.
 */
package com.ralvato.bodochat;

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

import ir.tapsell.plus.i6;
import ir.tapsell.plus.zq;

import org.json.JSONArray;
import org.json.JSONException;

public final class FollowersAdapter extends RecyclerView.Adapter {

    public final UserFollowersActivity activity;
    /**
     * Parallel arrays read by position. userIds is read both as an int (for the colour) and as a
     * string (to compare with the signed-in id), and followStates holds ints.
     */
    public JSONArray userIds;
    public JSONArray pictures;
    public JSONArray names;
    public JSONArray onlineStates;
    public JSONArray followStates;

    public FollowersAdapter(UserFollowersActivity activity,
                     JSONArray userIds,
                     JSONArray pictures,
                     JSONArray names,
                     JSONArray onlineStates,
                     JSONArray followStates) {
        super();

        this.activity = activity;
        this.userIds = userIds;
        this.pictures = pictures;
        this.names = names;
        this.onlineStates = onlineStates;
        this.followStates = followStates;
    }

    @Override
    public int getItemCount() {
        return names.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_followings,parent,false);
        ItemViewHolder3 vh = new ItemViewHolder3(v);
        vh.titleView = v.findViewById(R.id.rcyclr_tv1);
        vh.iconView = v.findViewById(R.id.rcyclr_iv);
        vh.actionButton = v.findViewById(R.id.follow_btn);
        // The whole inflated row serves as the row-wide click target, set at the end of
        // onBindViewHolder.
        vh.overlayView = v;
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder3 vh = (ItemViewHolder3) holder;
        UserFollowersActivity actvt = activity;

        try {
            String text = names.getString(position);

            // Any name that Globals.isMeaningfulString rejects is shown as "-".
            if(Globals.isMeaningfulString(text)) {
                vh.titleView.setText(text);
            } else {
                vh.titleView.setText("-");
            }

            // The else branch clears the drawable because holders are recycled and could still
            // carry the marker from an earlier row.
            if(onlineStates.getBoolean(position) == true) {
                Drawable icon = ContextCompat.getDrawable(
                        actvt, R.drawable.green_online);

                vh.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, icon, null);

            } else {
                vh.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            }

            // Placeholder colour picked from the user id
            int resourceId = actvt.getResources().getIdentifier(
                    "pclr" + (userIds.getInt(position) % 20),
                    "color",
                    actvt.getPackageName());

            // Example: user id 47 looks up the colour named "pclr7". getIdentifier returns 0
            // when no resource has that name.
            Drawable placeholder = new ColorDrawable(resourceId != 0
                    ? ContextCompat.getColor(actvt, resourceId) : Color.TRANSPARENT);

            // With no picture path, any pending Glide load on the recycled view is cleared first,
            // so it cannot later overwrite the placeholder.
            if(Globals.isMeaningfulString(
                    pictures.getString(position))
            ) {
                Glide.with(actvt)
                        .load(Globals.getImagesUrl(actvt) +
                                pictures.getString(position))
                        .placeholder(placeholder)
                        .circleCrop()
                        .into(vh.iconView);
            } else {
                Glide.with(actvt).clear(vh.iconView);
                vh.iconView.setImageDrawable(placeholder);
            }

            // The signed-in user's own row hides the button with INVISIBLE, which keeps its space,
            // so row layouts stay aligned.
            if(Globals.getMyUserId(actvt).equals(
                    userIds.getString(position)) == true
            ) {
                vh.actionButton.setVisibility(View.INVISIBLE);
            } else {
                vh.actionButton.setVisibility(View.VISIBLE);

                // State 0 shows the requested label and 1 the following label, both in grey. Any
                // other value shows the white-on-blue follow label.
                if(followStates.getInt(position) == 0) {
                    vh.actionButton.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                    vh.actionButton.setTextColor(Color.GRAY);
                    vh.actionButton.setText(actvt.getString(R.string.userfollowers_act_frequested));
                } else if(followStates.getInt(position) == 1) {
                    vh.actionButton.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                    vh.actionButton.setTextColor(Color.GRAY);
                    vh.actionButton.setText(actvt.getString(R.string.userfollowers_act_following));
                } else {
                    vh.actionButton.setBackgroundResource(R.drawable.blue_btn_shape);
                    vh.actionButton.setTextColor(Color.WHITE);
                    vh.actionButton.setText(actvt.getString(R.string.userfollowers_act_follow));
                }
                // The state and id are read once here and passed to the zq listener, so it holds
                // the values from bind time.
                int fs = followStates.getInt(position);
                String id = userIds.getString(position);

                vh.actionButton.setOnClickListener(
                        new zq(
                                this, fs, id, 6));

            }

        } catch (JSONException e) {}

        // This is set outside the try, so the row gets a listener even when a JSON read above
        // fails.
        vh.overlayView.setOnClickListener(
                new i6(
                        position, 19, this));

        // Request the next page of 100 followers once the list nears the end of the current one
        if(position % 100 == 80) {
            // Position 180 gives 180 % 100 = 80 and tpage = 2. If nlimit is 1, it becomes 2 and
            // one fetch runs. Binding position 180 again finds tpage not above nlimit, so no
            // second fetch starts for that block.
            int tpage = (int) (position / 100) + 1;

            if(tpage > actvt.nlimit) {
                actvt.nlimit = tpage;
                actvt.GetUserFollowers();
            }

        }

    }

}
