/*
 * Binds a user's followings list from five parallel JSON arrays, one index per user. Each row
 * shows the name (or "-"), an online marker, and a profile image over a colour placeholder chosen
 * from the user id. It also shows a follow button styled by the follow status, which is hidden on
 * the viewer's own row. Row and button clicks go to i6 and zq listeners, and binding near the end
 * of each 100-row block asks the activity for the next block.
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

public final class UserFollowingsAdapter extends RecyclerView.Adapter {
    public final UserFollowingsActivity activity;
    public JSONArray userIds, profileImages, names, onlineStatuses, followStatuses;

    public UserFollowingsAdapter(UserFollowingsActivity activity, JSONArray userIds, JSONArray profileImages, JSONArray names, JSONArray onlineStatuses, JSONArray followStatuses) {
        this.activity = activity;
        this.userIds =userIds ;
        this.profileImages = profileImages;
        this.names = names;
        this.onlineStatuses = onlineStatuses;
        this.followStatuses = followStatuses;
    }

    @Override
    public int getItemCount() {
        // The count comes from names, so the other four arrays need an entry at every index below
        // it, or that row's binding stops at the first missing value.
        return names.length();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FollowingViewHolder itemViewHolder = (FollowingViewHolder) holder;

        try {
            String name = names.getString(position);
            if(Globals.isMeaningfulString(name)){
                itemViewHolder.textView.setText(name);
            }
            else {
                // A missing name shows a dash rather than blank; the text is set either way
                // because the view may be recycled.
                itemViewHolder.textView.setText("-");
            }

            if(onlineStatuses.getBoolean(position)){
                Drawable onlineImage = ContextCompat.getDrawable(activity, R.drawable.green_online);
                itemViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds( null, null, onlineImage, null);
            }
            else {
                itemViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            }

            // The placeholder colour name is "pclr" plus the user id modulo 20. For example, id
            // 47 gives "pclr7" and id 13 gives "pclr13".
            int resid = activity.getResources().getIdentifier("pclr"+ userIds.getInt(position)%20 , "color", activity.getPackageName());
            ColorDrawable colordr = new ColorDrawable(ContextCompat.getColor(activity, resid));

            if(Globals.isMeaningfulString(profileImages.getString(position))){
                Glide.with(activity).load(Globals.getImagesUrl(activity) + profileImages.getString(position)).placeholder(colordr).circleCrop().into(itemViewHolder.imageView);
            }
            else {
                // Clearing cancels any pending Glide load for this recycled view, so it cannot
                // replace the colour placeholder afterwards.
                Glide.with(activity).clear(itemViewHolder.imageView);
                itemViewHolder.imageView.setImageDrawable(colordr);
            }

            //follow
            if(Globals.getMyUserId(activity).equals(userIds.getString(position))){
                // The viewer's own row hides the button with INVISIBLE, which keeps its layout
                // space.
                itemViewHolder.button.setVisibility(View.INVISIBLE);
            }
            else {
                itemViewHolder.button.setVisibility(View.VISIBLE);
                // Status 0 shows the requested label and 1 the following label, both gray; any
                // other value shows the blue follow button.
                if(followStatuses.getInt(position)== 0 ){
                    itemViewHolder.button.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                    itemViewHolder.button.setTextColor(Color.GRAY);
                    itemViewHolder.button.setText(activity.getString(R.string.userfollowings_act_frequested));
                }
                else if(followStatuses.getInt(position)== 1){
                    itemViewHolder.button.setBackgroundResource(R.drawable.gray_circle_btn_shape);
                    itemViewHolder.button.setTextColor(Color.GRAY);
                    itemViewHolder.button.setText(activity.getString(R.string.userfollowings_act_following));
                }
                else {
                    itemViewHolder.button.setBackgroundResource(R.drawable.blue_btn_shape);
                    itemViewHolder.button.setTextColor(Color.WHITE);
                    itemViewHolder.button.setText(activity.getString(R.string.userfollowings_act_follow));
                }




                // The listener is given the status and id read at bind time, so a tap acts on the
                // state the button shows.
                itemViewHolder.button.setOnClickListener(new zq(this, followStatuses.getInt(position), userIds.getString(position),7));
            }


        } catch (JSONException ignored) {}


        // Set outside the try, so a row whose JSON read failed still opens on tap.
        itemViewHolder.rootView.setOnClickListener(new i6(position,20,this));


        // This is the paging trigger: rows 80, 180, 280 and so on give nnlmt 1, 2, 3. For example,
        // at row 180 with nlimit 1, nlimit becomes 2 and GetUserFollowings runs. Binding row 180
        // again finds 2 not above 2 and fetches nothing.
        if(position%100 == 80){
            int nnlmt= position/100 + 1;
            if(nnlmt > activity.nlimit) {
                activity.nlimit = nnlmt;

                activity.GetUserFollowings();
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_followings, parent, false);
        FollowingViewHolder holder = new FollowingViewHolder(itemView);


        holder.textView = itemView.findViewById(R.id.rcyclr_tv1);
        holder.imageView = itemView.findViewById(R.id.rcyclr_iv);
        holder.button = itemView.findViewById(R.id.follow_btn);
        holder.rootView = itemView;
        return holder;
    }
}
