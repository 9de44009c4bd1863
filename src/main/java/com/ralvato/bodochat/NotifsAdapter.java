/*
 * Renders a notification list from parallel JSON arrays in recycler_item_notifs rows, with userIds
 * setting the row count. onCreateViewHolder finds the row's views once. onBindViewHolder picks the
 * title text and button visibility from the type code at the same index, marks online users with a
 * green icon and loads the avatar over an id-based colour. It then wires the avatar, the two
 * action buttons and the whole row to listeners that receive this adapter and values read at bind
 * time.
 */
package com.ralvato.bodochat;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.NotifClickListener;
import ir.tapsell.plus.zd;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class NotifsAdapter extends RecyclerView.Adapter {
    public final @NonNull NotifsActivity activity;
    /**
     * Each array is read at the adapter position, and userIds also picks the placeholder colour.
     */
    public JSONArray userIds;
    public JSONArray avatars;
    public JSONArray names;
    public JSONArray onlineFlags;
    public JSONArray targetIds;
    public JSONArray postIds;
    /**
     * Type codes f, c, h and r each select a different title string.
     */
    public JSONArray types;

    public NotifsAdapter(@NonNull NotifsActivity ctx,
                  JSONArray userIds,
                  JSONArray avatars,
                  JSONArray names,
                  JSONArray onlineFlags,
                  JSONArray targetIds,
                  JSONArray postIds,
                  JSONArray types) {

        this.activity = ctx;
        this.userIds = userIds;
        this.avatars = avatars;
        this.names = names;
        this.onlineFlags = onlineFlags;
        this.targetIds = targetIds;
        this.postIds = postIds;
        this.types = types;
    }

    @Override
    public final int getItemCount() {
        return userIds.length();
    }

    @Override
    public final void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        NotifViewHolder vHolder = (NotifViewHolder) holder;
        NotifsActivity activity2 = activity;
        try {
            // A type other than f, c, h or r matches no case, so the title and button row are left
            // as they are.
            switch (types.getString(position)) {
                case "f":
                    String titleg = names.getString(position) + " " + activity2.getString(R.string.notifs_act_followed_you);
                    vHolder.titleView.setText(titleg);
                    vHolder.buttonsLayout.setVisibility(View.GONE);
                    break;

                case "c":
                    String titleh = names.getString(position) + " " + activity2.getString(R.string.notifs_act_commented_to_your_post);
                    vHolder.titleView.setText(titleh);
                    vHolder.buttonsLayout.setVisibility(View.GONE);
                    break;

                case "h":
                    String titled = names.getString(position) + " " + activity2.getString(R.string.notifs_act_liked_your_post);
                    vHolder.titleView.setText(titled);
                    vHolder.buttonsLayout.setVisibility(View.GONE);
                    break;

                // Follow requests are the only type that shows the accept and remove buttons.
                case "r":
                    String titlee = names.getString(position) + " " + activity2.getString(R.string.notifs_act_want_follow_you);
                    vHolder.titleView.setText(titlee);
                    vHolder.buttonsLayout.setVisibility(View.VISIBLE);
                    break;
            }

            // Online indicator
            if (onlineFlags.getBoolean(position) == true) {
                vHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, ContextCompat.getDrawable(activity2,
                                R.drawable.green_online), null);

                if (Locale.getDefault().getLanguage().equals("en")) {
                    vHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity2,
                            R.drawable.green_online), null, null, null);
                }
            } else {
                // Cleared explicitly so that a recycled row does not keep another user's online
                // icon.
                vHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Placeholder color picked by user id
            int col2 = userIds.getInt(position);

            // Same colour pick as the contact list. Example: id 47 gives 47 % 20 = 7, so
            // "pclr7". A missing resource gives 0 and a transparent drawable.
            int color1 = activity2.getResources().getIdentifier("pclr" + col2 % 20, "color", activity2.getPackageName());
            ColorDrawable drawable = new ColorDrawable(color1 != 0 ? activity2.getResources().getColor(color1) : color1);

            // Here Glide crops the avatar to a circle. Without an avatar, the pending request is
            // cleared before the colour is set, so a late load cannot replace that colour.
            if (Globals.isMeaningfulString(avatars.getString(position))) {
                Glide.with(activity2).
                        load(Globals.getImagesUrl(activity2) + avatars.getString(position)).
                        placeholder(drawable).
                        circleCrop().
                        into(vHolder.imageView);
            } else {
                Glide.with(activity2).clear(vHolder.imageView);
                vHolder.imageView.setImageDrawable(drawable);
            }

            // This one user id string goes to the avatar listener and to both button listeners.
            final String uId = userIds.getString(position);

            vHolder.imageView.setOnClickListener(new zd(12, this, uId));

            final String targetId = targetIds.getString(position);

            // Both buttons use one listener class and are told apart by the last argument: 0 for
            // the accept button, 1 for the remove button, and 2 for the row click below.
            vHolder.acceptButton.setOnClickListener(new NotifClickListener(this, uId, targetId, 0));
            vHolder.removeButton.setOnClickListener(new NotifClickListener(this, uId, targetId, 1));

            final String postId = postIds.getString(position);
            final String type = types.getString(position);
            // The row listener receives the type and the post id rather than the user ids.
            vHolder.itemView.setOnClickListener(new NotifClickListener(this, type, postId, 2));

        } catch (JSONException e) {
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_notifs, parent, false);

        // Views are looked up once here and reused on every bind.
        NotifViewHolder vHolder = new NotifViewHolder(v);

        vHolder.titleView = v.findViewById(R.id.rcyclr_tv);
        vHolder.imageView = v.findViewById(R.id.rcyclr_iv);
        vHolder.acceptButton = v.findViewById(R.id.accept_btn);
        vHolder.removeButton = v.findViewById(R.id.remove_btn);
        vHolder.buttonsLayout = v.findViewById(R.id.left_btns_lyt);

        return vHolder;
    }
}
