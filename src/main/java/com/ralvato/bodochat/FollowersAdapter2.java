/*
 * Binds FollowersActivity's list from five parallel JSONArrays that share one index per user:
 * names, online flags, user ids, avatar file names and follow statuses. Each row shows the name or
 * "-", an online dot, an avatar loaded by Glide over a placeholder coloured by the id, and a
 * follow button styled by status. Rows also get listeners for the follow button, the remove button
 * and the whole row. Binding row 80 of each block of 100 may ask the activity for the next page by
 * raising its nlimit and calling GetFollowers.
 */
package com.ralvato.bodochat;

import android.content.res.Resources;
import android.graphics.Color;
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

import ir.tapsell.plus.i6;
import ir.tapsell.plus.zd;
import ir.tapsell.plus.zq;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class FollowersAdapter2 extends RecyclerView.Adapter {

    public final FollowersActivity activity;
    public JSONArray userIds;
    public JSONArray avatars;
    public JSONArray names;
    public JSONArray online;
    public JSONArray followStatuses;

    /**
     * Adapter for the followers list (users who follow the target user).
     * @param act             FollowersActivity context.
     * @param userIds         User ids; they also pick the avatar placeholder color.
     * @param avatars         Avatar image names.
     * @param names           User names.
     * @param onlineStats     Online status array.
     * @param followStatuses  Follow status array (0=requested, 1=following, other=not following).
     */
    public FollowersAdapter2(FollowersActivity act, JSONArray userIds, JSONArray avatars, JSONArray names, JSONArray onlineStats, JSONArray followStatuses) {
        super();
        this.activity = act;

        this.userIds = userIds;
        this.avatars = avatars;
        this.names = names;
        this.online = onlineStats;

        this.followStatuses = followStatuses;
    }

    @Override
    public int getItemCount() {
        // Only names sets the count. Any other array that is shorter makes its getter throw
        // JSONException for the missing rows, which skips the rest of the try for that row.
        return this.names.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowersViewHolder holder2 = (FollowersViewHolder) holder;
        FollowersActivity act = this.activity;

        try {
            JSONArray namesArray = this.names;
            String userName = namesArray.getString(position);

            if (Globals.isMeaningfulString(userName)) {
                holder2.nameText.setText(userName);
            } else {
                holder2.nameText.setText("-");
            }

            // Online rows get the green dot as the end drawable. When the default language is
            // English, it is replaced by a dot at the start, so only one dot shows.
            if (this.online.getBoolean(position)) {
                Drawable greenDotDrawable = ContextCompat.getDrawable(act, R.drawable.green_online);
                holder2.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        greenDotDrawable,
                        null
                );
                if (Locale.getDefault().getLanguage().equals("en")) {
                    Drawable greenDotDrawable2 = ContextCompat.getDrawable(act, R.drawable.green_online);
                    holder2.nameText.setCompoundDrawablesWithIntrinsicBounds(
                            greenDotDrawable2,
                            null,
                            null,
                            null
                    );
                }
            } else {
                // Clearing all four drawables matters for recycled views, which may still carry
                // the dot from a previously bound online user.
                holder2.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                );
            }

            // Twenty placeholder colors are picked by the id modulo 20: id 47 gives "pclr7" and
            // id 40 gives "pclr0". A negative id produces a name with a minus sign, which is not
            // found.
            String aviResName = "pclr" + (this.userIds.getInt(position) % 20);
            String packageName = act.getPackageName();
            Resources resources = act.getResources();
            // A missing name makes getIdentifier return 0, and the ternary then gives the
            // ColorDrawable colour 0, which is fully transparent.
            int resId = resources.getIdentifier(aviResName, "color", packageName);
            ColorDrawable placeholderColor = new ColorDrawable(resId != 0 ? ContextCompat.getColor(act, resId) : 0);

            String aviFileName = this.avatars.getString(position);
            if (Globals.isMeaningfulString(aviFileName)) {
                // The URL is the images base URL followed by the file name. Glide shows the id
                // colour until the image arrives, and circleCrop rounds the result.
                String aviUrl = Globals.getImagesUrl(act) + this.avatars.getString(position);
                ((RequestBuilder) ((RequestBuilder) Glide.with(act).load(aviUrl).placeholder(placeholderColor)).circleCrop())
                        .into(holder2.avatarImage);
            } else {
                // Clearing cancels any Glide load still aimed at this recycled ImageView, so an
                // older avatar cannot replace the placeholder after it is set.
                Glide.with(act).clear(holder2.avatarImage);
                holder2.avatarImage.setImageDrawable(placeholderColor);
            }

            int followStatus = this.followStatuses.getInt(position);
            // Statuses 0 and 1 share the gray style and differ only in text. Every other value,
            // such as 2 or -1, gets the blue button with white text.
            if (followStatus == 0) {
                Button followButton = holder2.followButton;
                followButton.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                followButton.setTextColor(Color.GRAY);
                followButton.setText(act.getString(R.string.followers_act_follow_rquested));
            } else if (followStatus == 1) {
                Button followButton = holder2.followButton;
                followButton.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                followButton.setTextColor(Color.GRAY);
                followButton.setText(act.getString(R.string.followers_act_is_following));
            } else {
                Button followButton = holder2.followButton;
                followButton.setBackgroundResource(R.drawable.blue_btn_shape);
                followButton.setTextColor(Color.WHITE);
                followButton.setText(act.getString(R.string.followers_act_follow));
            }

            int finalFollowStatus = this.followStatuses.getInt(position);
            // The same userIds entry is read as an int above and as a string here.
            String targetUserId = this.userIds.getString(position);
            // The status is read again here, and the listener is built from this adapter, that
            // status, the id string and 1.
            holder2.followButton.setOnClickListener(new zq(this, finalFollowStatus, targetUserId, 1));

            View.OnClickListener removeClicker = new zd(4, this, targetUserId);
            holder2.removeButton.setOnClickListener(removeClicker);
        } catch (JSONException e) {

        }

        // This listener is set outside the try, so the row stays clickable even when a JSON read
        // above fails. It is built from the position and 7.
        View.OnClickListener profileClicker = new i6(position, 7, this);
        holder2.rootView.setOnClickListener(profileClicker);

        // Load more followers when nearing end of list (every 100 items)
        if (position % 100 == 80) {
            // Row 80 gives page 1 and row 180 gives page 2. A request is made only when that page
            // exceeds nlimit, and nlimit is raised first, so rebinding the same row does not fetch
            // the page again.
            int page = 1 + position / 100;
            if (page > act.nlimit) {
                act.nlimit = page;
                act.GetFollowers();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.recycler_item_followers, parent, false);

        FollowersViewHolder viewHolder = new FollowersViewHolder(inflate);
        viewHolder.nameText = inflate.findViewById(R.id.rcyclr_tv1);
        viewHolder.avatarImage = inflate.findViewById(R.id.rcyclr_iv);
        viewHolder.followButton = inflate.findViewById(R.id.follow_btn);
        viewHolder.removeButton = inflate.findViewById(R.id.remove_btn);
        // rootView is the whole inflated row, so the row click listener covers the entire item.
        viewHolder.rootView = inflate;
        return viewHolder;
    }
}
