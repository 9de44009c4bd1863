/*
 * Binds group chat messages from ten parallel JSON arrays into rows of recycler_item_gchat, shown
 * through GroupMessageViewHolder. Each row shows the text, the time, an optional quoted reply, the
 * sender's name and avatar, and is mirrored when the sender id equals the activity's chat_user_id.
 * The row count comes from messages, so every other array needs at least as many entries. The
 * avatar, the reply block and the bubble each get a ChatClickListener with the position and a code
 * of 0, 1 or 2.
 */
package com.ralvato.bodochat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.ChatClickListener;

import org.json.JSONArray;
import org.json.JSONException;

public final class GroupChatAdapter extends RecyclerView.Adapter {

    public final GroupActivity activity;
    public final JSONArray pictures;
    public final JSONArray userIds;
    public final JSONArray names;
    public final JSONArray messages;
    public final JSONArray times;
    public final JSONArray replyFlags;
    public final JSONArray replyNames;
    public final JSONArray replyMessages;
    public final JSONArray messageIds;

    public GroupChatAdapter(GroupActivity activity,
                     JSONArray messageIds,
                     JSONArray userIds,
                     JSONArray names,
                     JSONArray pictures,
                     JSONArray messages,
                     JSONArray times,
                     JSONArray replyFlags,
                     JSONArray replyNames,
                     JSONArray replyMessages) {
        super();

        this.activity = activity;
        this.messageIds = messageIds;
        this.userIds = userIds;
        this.names = names;
        this.pictures = pictures;
        this.messages = messages;
        this.times = times;
        this.replyFlags = replyFlags;
        this.replyNames = replyNames;
        this.replyMessages = replyMessages;
    }

    @Override
    public int getItemCount() {
        return messages.length();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_gchat,parent,false);
        // The holder receives this adapter as well as the view, and no view fields are assigned
        // here.
        return new GroupMessageViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupMessageViewHolder vh = (GroupMessageViewHolder) holder;
        JSONArray na = names;
        JSONArray pa = pictures;
        JSONArray ta = userIds;
        JSONArray ua = messages;
        GroupActivity act = activity;

        try {
            // Text, time, reply, badge, direction and avatar share one try. A JSONException
            // partway through stops the rest of this block, so those later views keep what the
            // recycled holder last showed.
            if(Globals.isMeaningfulString(ua.getString(position))) {
                vh.rcyclr_tv.setText(ua.getString(position));
            } else {
                vh.rcyclr_tv.setText("");
            }

            vh.rcyclr_iv.setOnClickListener(
                    new ChatClickListener(this, position, 0));
            vh.rcyclr_tv2.setText(times.getString(position));

            // A replyFlags value of 0 hides the quoted-reply block. Any other value shows it,
            // filled with the quoted name and text.
            if(replyFlags.getInt(position) == 0) {
                vh.rpplyt.setVisibility(View.GONE);
            } else {
                vh.rpplyt.setVisibility(View.VISIBLE);
                vh.rcyclr_rpname_tv.setText(replyNames.getString(position));
                vh.rcyclr_rptv.setText(replyMessages.getString(position));
            }

            // A user id of exactly 1 shows rcyclr_biv. Every other id hides it with INVISIBLE,
            // which keeps its space.
            if(userIds.getInt(position) == 1) {
                vh.rcyclr_biv.setVisibility(View.VISIBLE);
            } else {
                vh.rcyclr_biv.setVisibility(View.INVISIBLE);
            }

            // Own messages are mirrored and use a different bubble
            if(ta.getInt(position) == act.chat_user_id) {
                // Both branches set the direction, the text gravity and the bubble background, so
                // a recycled row never keeps the other side's styling.
                vh.parentView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                vh.rcyclr_tv.setGravity(Gravity.START);
                vh.plyt.setBackgroundResource(R.drawable.gmsg1);

            } else {
                vh.parentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                vh.rcyclr_tv.setGravity(Gravity.END);
                vh.plyt.setBackgroundResource(R.drawable.gmsg2);
            }

            // With no picture path, any pending Glide request is cleared before the default icon
            // is set, so a late load cannot replace it.
            if(Globals.isMeaningfulString(pa.getString(position)) == true) {
                Glide.with(act)
                        .load(Globals.getImagesUrl(act) + pa.getString(position))
                        .into(vh.rcyclr_iv);
            } else {
                Glide.with(act).clear(vh.rcyclr_iv);
                vh.rcyclr_iv.setImageResource(R.drawable.user_icon2);
            }

        } catch (JSONException e) {}

        // The name is read in its own try, so it is still filled in when the block above stopped
        // early.
        try {
            if(Globals.isMeaningfulString(na.getString(position)) == true) {
                vh.rcyclr_name_tv.setText(na.getString(position));
            } else {
                vh.rcyclr_name_tv.setText("");
            }
        } catch (JSONException e) {}

        // These are set outside both tries, so every row gets its reply-block and bubble listeners
        // whatever JSON errors occurred.
        vh.rpplyt.setOnClickListener(
                new ChatClickListener(this, position, 1));
        vh.plyt.setOnClickListener(
                new ChatClickListener(this, position, 2));

    }

}
