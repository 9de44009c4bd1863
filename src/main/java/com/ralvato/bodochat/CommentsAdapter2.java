/*
 * Binds comment rows to a RecyclerView from seven parallel JSON arrays, one index per comment,
 * with the user id array setting the row count. Each bind fills the name, relative time, text,
 * online marker and avatar, and wires profile and row click handlers to that index. Binding also
 * writes a page number into the posting activity's nlimit field as the list scrolls, so the
 * adapter and that activity share this state.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.i6;
import ir.tapsell.plus.ProfileOpenClickListener;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class CommentsAdapter2 extends RecyclerView.Adapter {
    public JSONArray avatarNames;
    public JSONArray badges;
    public final PostActivity activity;
    public JSONArray comments;
    public JSONArray names;
    public JSONArray onlineFlags;
    public JSONArray timestamps;
    public JSONArray userIds;

    /**
     * Arguments arrive in this order: user ids, avatar names, display names, online flags, times,
     * badges, comments. The arrays are stored by reference.
     */
    public CommentsAdapter2(
        PostActivity postActivity,
        JSONArray jSONArray,
        JSONArray jSONArray2,
        JSONArray jSONArray3,
        JSONArray jSONArray4,
        JSONArray jSONArray5,
        JSONArray jSONArray6,
        JSONArray jSONArray7) {
        this.activity = postActivity;
        this.userIds = jSONArray;
        this.avatarNames = jSONArray2;
        this.names = jSONArray3;
        this.onlineFlags = jSONArray4;
        this.timestamps = jSONArray5;
        this.badges = jSONArray6;
        this.comments = jSONArray7;
    }

    @Override
    public final int getItemCount() {
        // Only userIds decides the count, so each other array needs at least as many entries; a
        // shorter one throws JSONException at that index.
        return this.userIds.length();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PostCommentViewHolder commentHolder = (PostCommentViewHolder) viewHolder;
        PostActivity postActivity = this.activity;
        try {
            commentHolder.name_tv.setText(this.names.getString(i));
            String str = "";
            // The value is split into five-minute steps, which treats it as elapsed seconds. For
            // example, 7200 gives 24 steps, which lands in the hour branch as 24 / 12 = 2 hours.
            // Integer division drops the remainder, so anything up to 299 still reads as now.
            int i2 = this.timestamps.getInt(i) / 300;

            // The ladder's bounds in steps are: 12 is one hour, 288 one day, 8640 thirty days and
            // 103680 twelve such months. Beyond that a fixed long-ago string is shown.
            if (i2 < 1) {
                str = postActivity.getString(R.string.srvrtime_now);
            } else if (i2 < 12) {
                str = (i2 * 5) + " " + postActivity.getString(R.string.srvrtime_minute_ago);
                // In English the minute word is always pluralised, because this branch only shows
                // 5 to 55 minutes; the other branches add the s only when the count is above one.
                // The plural relies on string replace, so the unit word must appear inside the
                // matching "ago" string.
                if (Locale.getDefault().getLanguage().equals("en")) {
                    String mstr = postActivity.getString(R.string.srvrtime_minute);
                    str = str.replace(mstr, mstr + "s");
                }
            } else if (i2 < 288) {
                int aint = i2 / 12;
                str = aint + " " + postActivity.getString(R.string.srvrtime_hour_ago);
                if (aint > 1 && Locale.getDefault().getLanguage().equals("en")) {
                    String mstr = postActivity.getString(R.string.srvrtime_hour);
                    str = str.replace(mstr, mstr + "s");
                }
            } else if (i2 < 8640) {
                int aint = i2 / 288;
                str = aint + " " + postActivity.getString(R.string.srvrtime_day_ago);
                if (aint > 1 && Locale.getDefault().getLanguage().equals("en")) {
                    String mstr = postActivity.getString(R.string.srvrtime_day);
                    str = str.replace(mstr, mstr + "s");
                }
            } else if (i2 < 103680) {
                int aint = i2 / 8640;
                str = aint + " " + postActivity.getString(R.string.srvrtime_month_ago);
                if (aint > 1 && Locale.getDefault().getLanguage().equals("en")) {
                    String mstr = postActivity.getString(R.string.srvrtime_month);
                    str = str.replace(mstr, mstr + "s");
                }
            } else {
                str = postActivity.getString(R.string.srvrtime_long_time_ago);
            }
            commentHolder.time_tv.setText(str);

            commentHolder.comment_tv.setText(this.comments.getString(i));

            // Both branches set the right-hand drawable, so a recycled holder never keeps the
            // green marker of a previous online user.
            if (this.onlineFlags.getBoolean(i)) {
                commentHolder.name_tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(postActivity, R.drawable.green_online),
                    null);
            } else {
                commentHolder.name_tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null);
            }

            // The avatar address is the images base URL followed by this row's avatar name.
            Glide.with(postActivity).load(Globals.getImagesUrl(postActivity) + this.avatarNames.getString(i)).into(commentHolder.user_iv);

            String str2 = this.userIds.getString(i);
            // Both listeners carry the same user id and differ only in the trailing argument, 0
            // for the picture and 1 for the name.
            commentHolder.user_iv.setOnClickListener(new ProfileOpenClickListener(this, str2, 0));
            commentHolder.name_tv.setOnClickListener(new ProfileOpenClickListener(this, str2, 1));
        } catch (JSONException e) {
        }
        // A JSON error leaves the rest of the row as the recycled holder last showed it, but this
        // step and the row click still run. i % 99 == 89 fires at positions 89, 188 and 287,
        // setting nlimit to 1, 2 and 3 (i / 99 + 1).
        if (i % 99 == 89) {
            postActivity.nlimit = (i / 99) + 1;
        }
        // The row click listener is rebuilt on every bind, so it carries this row's current
        // position rather than a recycled one.
        commentHolder.itemView.setOnClickListener(new i6(i, 13, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_comment, viewGroup, false);
        return new PostCommentViewHolder(this, inflate);
    }
}
