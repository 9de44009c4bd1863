/*
 * Shows a chat thread from parallel JSON arrays indexed by position, one row per message, in
 * recycler_item_nchat rows. updateData swaps all eight arrays together, redraws, and can jump to
 * the newest message. onBindViewHolder fills text, image, audio controls, a reply preview found by
 * searching messageIds, the time and the sender-side styling. It then drives paging through the
 * activity's canLoad and nload fields and its socket. Seek bars move only the activity's shared
 * Vplayer.
 */
package com.ralvato.bodochat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.ChatRowClickListener;

import org.json.JSONArray;
import org.json.JSONException;

public final class NewChatAdapter extends RecyclerView.Adapter{
    public final @NonNull NewChatActivity activity;
    public @NonNull JSONArray messageIds;
    public @NonNull JSONArray times;
    public @NonNull JSONArray messages;
    public @NonNull JSONArray images;
    public @NonNull JSONArray audios;
    /**
     * A value of 1 marks a message sent by this user. It selects right alignment, the msg1 bubble
     * and the sent or seen tick.
     */
    public @NonNull JSONArray fromMeFlags;
    public @NonNull JSONArray seenFlags;
    /**
     * A value of 0 means no reply. Any other value is a message id that is looked up in
     * messageIds.
     */
    public @NonNull JSONArray replyIds;

    public NewChatAdapter(@NonNull NewChatActivity ctx,
                   @NonNull JSONArray mids,
                   @NonNull JSONArray msgs,
                   @NonNull JSONArray imgs,
                   @NonNull JSONArray aus,
                   @NonNull JSONArray fms,
                   @NonNull JSONArray tms,
                   @NonNull JSONArray sns,
                   @NonNull JSONArray rns) {
        activity = ctx;
        messageIds = mids;
        messages = msgs;
        images = imgs;
        audios = aus;
        fromMeFlags = fms;
        times = tms;
        seenFlags = sns;
        replyIds = rns;
    }

    /**
     * All arrays are replaced together because bind reads them at one shared index.
     */
    public final void updateData(@NonNull JSONArray mids,
                           @NonNull JSONArray msgs,
                           @NonNull JSONArray imgs,
                           @NonNull JSONArray aus,
                           @NonNull JSONArray fms,
                           @NonNull JSONArray tms,
                           @NonNull JSONArray sns,
                           @NonNull JSONArray rns,
                           boolean canScroll) {

        messageIds = mids;
        messages = msgs;
        images = imgs;
        audios = aus;
        fromMeFlags = fms;
        times = tms;
        seenFlags = sns;
        replyIds = rns;

        // A full refresh, since the new arrays may differ from the old ones in length and order.
        notifyDataSetChanged();

        // Scrolls to the last index only when the caller allows it and there is at least one
        // message. An empty list would otherwise give index -1.
        if(messageIds.length() > 0 && canScroll) {
            activity.recyclerView.scrollToPosition(messageIds.length() - 1);
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes from messages, so messageIds and the other arrays must be at least as
        // long.
        return messages.length();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ChatMessageViewHolder mholder = (ChatMessageViewHolder)holder;
        NewChatActivity p = activity;

        try {

            // Message text
            final String tmpStr = messages.getString(position);
            if (Globals.isMeaningfulString(tmpStr)) {
                mholder.rcyclr_tv.setText(messages.getString(position));
            } else {
                mholder.rcyclr_tv.setText("");
            }

            // Image
            final String tmpStr2 = images.getString(position);
            if (Globals.isMeaningfulString(tmpStr2)) {

                // Loads the message-image base URL plus the file name into the row's image, and
                // makes that image clickable.
                Glide.with(activity)
                        .load(Globals.getMimagesUrl(activity)+images.getString(position))
                        .into(mholder.rcyclr_iv);

                mholder.rcyclr_iv.setOnClickListener(new ChatRowClickListener(this, position, 0));
            } else {
                // Clearing cancels a pending load left by the message previously bound to this
                // recycled row, and then empties the view.
                Glide.with(activity).clear(mholder.rcyclr_iv);
                mholder.rcyclr_iv.setImageDrawable(null);
            }

            // Audio
            final String tmpStr3 = audios.getString(position);
            if (Globals.isMeaningfulString(tmpStr3)) {
                mholder.audiolyt.setVisibility(View.VISIBLE);
            } else {
                mholder.audiolyt.setVisibility(View.GONE);
            }

            // Reply
            if (replyIds.getInt(position) != 0) {
                mholder.rpplyt.setVisibility(View.VISIBLE);

                int indx = -1;
                // Linear search for the message being replied to. Example: with ids 5, 9 and 12
                // and a reply id of 9, indx becomes 1.
                for (int j = 0; j < messageIds.length(); j++) {
                    if (replyIds.getInt(position) == messageIds.getInt(j)) {
                        indx = j;
                        break;
                    }
                }
                if (indx < 0) {
                    // The replied-to message is not among the loaded messages, so no preview is shown.
                    mholder.rpplyt.setVisibility(View.GONE);
                } else if (fromMeFlags.getInt(indx) == 1) {
                    mholder.rcyclr_rpname_tv.setText(p.getString(R.string.newchat_act_me));
                } else {
                    // The other user's name is shown with ": " appended. Without a usable name, a
                    // generic string is shown instead.
                    if (Globals.isMeaningfulString(p.gusname)) {
                        mholder.rcyclr_rpname_tv.setText(p.gusname + ": ");
                    } else {
                        mholder.rcyclr_rpname_tv.setText(p.getString(R.string.newchat_act_user));
                    }
                }
                mholder.rcyclr_rptv.setText(indx < 0 ? "" : messages.getString(indx));
            } else {
                mholder.rpplyt.setVisibility(View.GONE);
            }

            // Audio play/stop button
            mholder.audio_btn.setOnCheckedChangeListener(new AudioToggleListener(this, mholder, position));

            // Audio wave
            // Only seeks made by the user move the shared player, and only once it exists.
            mholder.audio_seekbar.setOnProgressChanged((seekBar, progress, fromUser) -> {
                if (fromUser && (activity.Vplayer != null)) activity.Vplayer.seekTo((int) progress);
            });

            // The same fixed sample array is drawn for every audio message. It is not read from
            // the audio file.
            mholder.audio_seekbar.setSampleFrom(new int[]{0,1,2,3,4,3,2,1,2,4,5,4,5,4,2,3,2,1,2,3,4,3,2,1,0,1,2,3,4,3,6,5,2,3,2,1});

            // Time
            mholder.rcyclr_tv2.setText(times.getString(position));

            // Sent messages are aligned right and their bubble's layout params are reset to
            // wrap_content. Received messages are aligned left and hide the tick.
            if (fromMeFlags.getInt(position) == 1) {
                ((RelativeLayout) mholder.parentView).setGravity(Gravity.RIGHT);
                mholder.rcyclr_tv.setGravity(Gravity.RIGHT);
                mholder.plyt.setBackgroundResource(R.drawable.msg1);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mholder.plyt.setLayoutParams(relativeParams);

                mholder.rcyclr_chckvie.setVisibility(View.VISIBLE);

                // Seen messages show the double tick; otherwise a single tick is shown.
                if (seenFlags.getInt(position) == 1) {
                    mholder.rcyclr_chckvie.setBackgroundResource(R.drawable.ic_baseline_done_all_24);
                } else {
                    mholder.rcyclr_chckvie.setBackgroundResource(R.drawable.ic_baseline_done_24);
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the tick's space in the layout.
                mholder.rcyclr_chckvie.setVisibility(View.INVISIBLE);
                ((RelativeLayout) mholder.parentView).setGravity(Gravity.LEFT);
                mholder.rcyclr_tv.setGravity(Gravity.LEFT);
                mholder.plyt.setBackgroundResource(R.drawable.msg2);
            }
        } catch (JSONException e) {
        }

        // Set after the try, so the bubble is clickable even if a JSON read failed.
        mholder.plyt.setOnClickListener(new ChatRowClickListener(this, position, 1));

        // Detect loading end
        if (activity.canLoad == false && position == messageIds.length() - 1) {
            activity.canLoad = true;
        }

        // Binding index 10 in a thread of more than 100 messages means the user has scrolled near
        // the start of the list. Only then is more data requested.
        if (messageIds.length() > 100 && position == 10 && activity.canLoad) {
            // Event loading more messages
            if ((messageIds.length() / 250) > (activity.nload / 250)) {
                // Requests the next multiple of 250 above the current count. Example: 260 messages
                // with nload at 0 gives 260 / 250 = 1, which is greater than 0, so lm = (1 + 1) *
                // 250 = 500 and nload becomes 260. Another request then needs at least 500
                // messages.
                int lm = ((messageIds.length() / 250) + 1) * 250;
                activity.nload = messageIds.length();
                // The event carries this user's id, the other user and the requested total lm.
                activity.mSocket.emit("load more", Globals.getMyUserId(activity), activity.user2, lm);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_nchat, parent, false);
        RecyclerView.ViewHolder vh = new ChatMessageViewHolder(this, v);
        return vh;
    }
}
