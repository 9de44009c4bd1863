/*
 * Binds FollowingsActivity's list from four parallel JSONArrays indexed by row: names, online
 * flags, user ids and avatar file names. The name, online dot and avatar are rendered in the same
 * steps as the followers list. The button and the whole row each get a FollowingRowClickListener,
 * told apart by a 0 or 1 argument. Binding row 80 of each hundred raises the activity's nlimit and
 * calls GetFollowings when that page has not been requested yet.
 */
package com.ralvato.bodochat;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import ir.tapsell.plus.FollowingRowClickListener;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class FollowingsAdapter2 extends RecyclerView.Adapter {

    public final FollowingsActivity activity;

    public JSONArray userIds;
    public JSONArray avatars;
    public JSONArray names;
    public JSONArray online;

    /**
     * Adapter for the followings list (users that the target user follows).
     * @param activity     FollowingsActivity context.
     * @param userIds      User ids; they also pick the avatar placeholder color.
     * @param avatars      Avatar image names.
     * @param names        User names.
     * @param online       Online status array.
     */
    public FollowingsAdapter2(FollowingsActivity activity,
                              JSONArray userIds,
                              JSONArray avatars,
                              JSONArray names,
                              JSONArray online) {
        super();
        this.activity = activity;

        this.userIds = userIds;
        this.avatars = avatars;
        this.names = names;
        this.online = online;
    }

    @Override
    public int getItemCount() {
        // Only names sets the count. A shorter online, userIds or avatars array throws
        // JSONException for the missing rows and skips the rest of the try.
        return this.names.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowingViewHolder2 holder2 = (FollowingViewHolder2) holder;
        FollowingsActivity act = this.activity;

        try {
            JSONArray namesArray = this.names;
            String userName = namesArray.getString(position);

            if (Globals.isMeaningfulString(userName)) {
                holder2.nameText.setText(userName);
            } else {
                holder2.nameText.setText("-");
            }

            // For English as the default language, the end dot is swapped for one at the start.
            // Offline rows clear all drawables so a recycled view drops any earlier dot.
            if (this.online.getBoolean(position)) {
                Drawable greenDot = ContextCompat.getDrawable(act, R.drawable.green_online);
                holder2.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, greenDot, null);

                if (Locale.getDefault().getLanguage().equals("en")) {
                    Drawable greenDot2 = ContextCompat.getDrawable(act, R.drawable.green_online);
                    holder2.nameText.setCompoundDrawablesWithIntrinsicBounds(greenDot2, null, null, null);
                }
            } else {
                holder2.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            int colorIndex = this.userIds.getInt(position);
            // Modulo 20 picks one of twenty placeholder colors; for example, 47 gives "pclr7".
            // An unknown name makes getIdentifier return 0, and the placeholder is then
            // transparent.
            String colorResName = "pclr" + (colorIndex % 20);
            String packageName = act.getPackageName();
            int colorResId = act.getResources().getIdentifier(colorResName, "color", packageName);
            ColorDrawable placeholderColor = new ColorDrawable(colorResId != 0 ? ContextCompat.getColor(act, colorResId) : 0);

            String avatarFile = this.avatars.getString(position);
            if (Globals.isMeaningfulString(avatarFile)) {
                String avatarUrl = Globals.getImagesUrl(act) + this.avatars.getString(position);
                ((RequestBuilder) ((RequestBuilder) Glide.with(act).load(avatarUrl).placeholder(placeholderColor)).circleCrop())
                        .into(holder2.avatarImage);
            } else {
                // Clearing stops a pending Glide load from a previous row landing on this recycled
                // ImageView after the placeholder is set.
                Glide.with(act).clear(holder2.avatarImage);
                holder2.avatarImage.setImageDrawable(placeholderColor);
            }


            // The button's listener is set only when every JSON read above succeeds, while the row
            // listener below is set regardless.
            View.OnClickListener unfollowClicker = new FollowingRowClickListener(this, position, 0);
            holder2.followButton.setOnClickListener(unfollowClicker);
        } catch (JSONException e) {
        }

        // The row listener receives the position rather than an id, with 1 where the button's
        // listener got 0.
        View.OnClickListener viewProfileClicker =
                new FollowingRowClickListener(this, position, 1);
        holder2.rootView.setOnClickListener(viewProfileClicker);

        if (position % 100 == 80) {
            // Row 80 gives page 1 and row 280 gives page 3. nlimit is raised before GetFollowings
            // runs, so a repeat bind of the same row does not request that page again.
            int page = 1 + position / 100;
            if (page > act.nlimit) {
                act.nlimit = page;
                act.GetFollowings();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.recycler_item_followings, parent, false);

        FollowingViewHolder2 viewHolder = new FollowingViewHolder2(inflate);
        viewHolder.nameText = inflate.findViewById(R.id.rcyclr_tv1);
        viewHolder.avatarImage = inflate.findViewById(R.id.rcyclr_iv);
        viewHolder.followButton = inflate.findViewById(R.id.follow_btn);
        viewHolder.rootView = inflate;
        return viewHolder;
    }
}
