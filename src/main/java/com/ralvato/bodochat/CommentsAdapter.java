/*
 * Binds the comment list from seven parallel JSON arrays that share one index per comment. Each
 * row shows the name, a relative age, the comment text, an online marker and the profile image.
 * The user image and the name both get a CommenterClickListener for that user id. The age is
 * bucketed into now, minutes, hours, days, months or a long-ago label, with an English-only plural
 * suffix. Binding also sets the activity's nlimit as rows near each 99-row block are shown.
 */
package com.ralvato.bodochat;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.i6;
import ir.tapsell.plus.CommenterClickListener;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class CommentsAdapter extends RecyclerView.Adapter {
    public final CommentsActivity activity;
    /**
     * These are parallel arrays: each needs an entry at every index below userIds.length(), or
     * that row's binding stops at the first missing value with a JSONException.
     */
    public JSONArray userIds, profileImages, names, onlineStatuses, timestamps, commentIds, comments;

    public CommentsAdapter(CommentsActivity activity, JSONArray userIds, JSONArray profileImages, JSONArray names, JSONArray onlineStatuses, JSONArray timestamps, JSONArray commentIds, JSONArray comments) {
        this.activity = activity;
        this.userIds = userIds;
        this.profileImages = profileImages;
        this.names = names;
        this.onlineStatuses = onlineStatuses;
        this.timestamps = timestamps;
        this.commentIds = commentIds;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return userIds.length();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder itemViewHolder = (CommentViewHolder) holder;
        try {
            itemViewHolder.name_tv.setText(names.getString(position));

            // The timestamp is treated as an age in seconds and cut into 5-minute units: 12 units
            // make an hour, 288 a day, 8640 a 30-day month and 8640*12 a 360-day year. Example:
            // 4000 seconds gives 13 units, and 13 / 12 = 1, so the row shows 1 hour ago; 200
            // seconds gives 0 units, shown as now.
            int diffInts = timestamps.getInt(position) / 300;
            String time = "";

            if (diffInts < 1) time = activity.getString(R.string.srvrtime_now);
            else if (diffInts < 12) {
                time = diffInts * 5 + " " + activity.getString(R.string.srvrtime_minute_ago);
                // The minute count here is always at least 5, so English always gets the plural by
                // appending s to the unit word found in the ago string; the other units pluralize
                // only above 1.
                if (Locale.getDefault().getLanguage().equals("en"))
                    time = time.replace(activity.getString(R.string.srvrtime_minute), activity.getString(R.string.srvrtime_minute) + "s");
            } else if (diffInts < 288) {
                time = (diffInts / 12) + " " + activity.getString(R.string.srvrtime_hour_ago);
                if ((diffInts / 12) > 1 && Locale.getDefault().getLanguage().equals("en"))
                    time = time.replace(activity.getString(R.string.srvrtime_hour), activity.getString(R.string.srvrtime_hour) + "s");
            } else if (diffInts < 8640) {
                time = (diffInts / 288) + " " + activity.getString(R.string.srvrtime_day_ago);
                if ((diffInts / 288) > 1 && Locale.getDefault().getLanguage().equals("en"))
                    time = time.replace(activity.getString(R.string.srvrtime_day), activity.getString(R.string.srvrtime_day) + "s");
            } else if (diffInts < 8640 * 12) {
                time = (diffInts / 8640) + " " + activity.getString(R.string.srvrtime_month_ago);
                if ((diffInts / 8640) > 1 && Locale.getDefault().getLanguage().equals("en"))
                    time = time.replace(activity.getString(R.string.srvrtime_month), activity.getString(R.string.srvrtime_month) + "s");
            } else
                time = activity.getString(R.string.srvrtime_long_time_ago);

            itemViewHolder.time_tv.setText(time);
            itemViewHolder.comment_tv.setText(comments.getString(position));
            if (onlineStatuses.getBoolean(position)) {
                Drawable onlineImage = ContextCompat.getDrawable(activity, R.drawable.green_online);
                itemViewHolder.name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, onlineImage, null);
            } else
                itemViewHolder.name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            Glide.with(activity).load(Globals.getImagesUrl(activity) + profileImages.getString(position)).into(itemViewHolder.user_iv);

            String userid = userIds.getString(position);
            itemViewHolder.user_iv.setOnClickListener(new CommenterClickListener(this, userid, 0));
            itemViewHolder.name_tv.setOnClickListener(new CommenterClickListener(this, userid, 1));
        } catch (JSONException ignored) {
        }
        // Rows 89, 188, 287 and so on set nlimit to 1, 2, 3; for example 188 / 99 + 1 = 2. The
        // value is assigned without comparison, so binding row 89 after row 188 sets it back to 1.
        if (position % 99 == 89) {
            activity.nlimit = position / 99 + 1;
        }

        // Set outside the try, so a row whose JSON read failed still gets its row click listener.
        holder.itemView.setOnClickListener(new i6(position, 2, this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_comment, parent, false);
        return new CommentViewHolder(this, itemView);
    }
}
