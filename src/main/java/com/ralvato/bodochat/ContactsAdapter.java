/*
 * Binds a contact list from parallel JSON arrays, one entry per index, into rows inflated from
 * recycler_item_search. onCreateViewHolder looks up the row's views once and stores them on a
 * ContactViewHolder. onBindViewHolder first resets every view, then fills the row from the same
 * index: name, subtitle, online dot, a local contact name matched by phone number, avatar and
 * badge. The row count comes from names, so every other array must be at least as long. A shorter
 * array throws JSONException, which is caught and leaves the rest of that row in its reset state.
 */
package com.ralvato.bodochat;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.i6;

import org.json.JSONArray;
import org.json.JSONException;

public final class ContactsAdapter extends RecyclerView.Adapter {
    /**
     * Serves as the Glide context and the source of colour resources. It also owns the parallel
     * conmoblist and conamelist lists that the bind step searches.
     */
    public final @NonNull ContactsActivity activity;
    /**
     * Every array below is read at the adapter position. userIds also supplies the number that
     * picks the placeholder colour.
     */
    public @NonNull JSONArray userIds;
    public @NonNull JSONArray names;
    public @NonNull JSONArray nameSuffixes;
    public @NonNull JSONArray subtitles;
    public @NonNull JSONArray avatars;
    public @NonNull JSONArray onlineFlags;
    public @NonNull JSONArray verifiedFlags;
    /**
     * Phone numbers that are compared by string equality with the activity's conmoblist entries to
     * find a local contact name.
     */
    public @NonNull JSONArray phones;

    public ContactsAdapter(@NonNull ContactsActivity ctx,
                    @NonNull JSONArray userIds,
                    @NonNull JSONArray names,
                    @NonNull JSONArray nameSuffixes,
                    @NonNull JSONArray subtitles,
                    @NonNull JSONArray avatars,
                    @NonNull JSONArray onlineFlags,
                    @NonNull JSONArray verifiedFlags,
                    @NonNull JSONArray phones) {

        this.activity = ctx;
        this.userIds = userIds;
        this.names = names;
        this.nameSuffixes = nameSuffixes;
        this.subtitles = subtitles;
        this.avatars = avatars;
        this.onlineFlags = onlineFlags;
        this.verifiedFlags = verifiedFlags;
        this.phones = phones;
    }

    @Override
    public final int getItemCount() {
        // names alone decides the row count, so the other arrays are read at indices up to
        // names.length() - 1.
        return names.length();
    }

    @Override
    public final void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ContactViewHolder instances.
        ContactViewHolder vHolder = (ContactViewHolder) holder;
        @NonNull ContactsActivity activity2 = activity;
        // Every view is reset before any JSON read. If a read below throws and the rest of the
        // bind is skipped, a recycled row then shows blanks rather than another contact's data.
        vHolder.nameText.setText("");
        vHolder.subText.setText("");
        vHolder.statusText.setText("");
        vHolder.thumbImage.setImageResource(R.drawable.offline_circle);
        // Clearing cancels any Glide request still loading into this recycled avatar, so an
        // earlier contact's image cannot land after this bind.
        Glide.with(activity2).clear(vHolder.avatarImage);
        vHolder.avatarImage.setImageDrawable(null);
        vHolder.badgeImage.setVisibility(View.INVISIBLE);
        try {
            String name = names.getString(position);

            // The suffix is checked as a string but appended as an int. Example: name "Ann" with
            // suffix "2" shows "Ann 2". A suffix that getInt cannot read throws and ends the bind.
            if (Globals.isMeaningfulString(nameSuffixes.getString(position))) {
                name += " " + nameSuffixes.getInt(position);
            }

            if (Globals.isMeaningfulString(name)) {
                vHolder.nameText.setText(name);
            } else {
                vHolder.nameText.setText("");
            }

            if (Globals.isMeaningfulString(subtitles.getString(position))) {
                vHolder.subText.setText(subtitles.getString(position));
            } else {
                vHolder.subText.setText("");
            }

            // Online indicator
            if (onlineFlags.getBoolean(position)) {
                vHolder.thumbImage.setImageResource(R.drawable.online_circle);
            } else {
                vHolder.thumbImage.setImageResource(R.drawable.offline_circle);
            }

            // Look up the local contact name by phone number
            String conName = "";

            // Linear scan of the activity's phone list. The first equal entry wins, and the
            // conamelist entry at the same index becomes the status text. With no match, the
            // status stays empty.
            for (int i = 0; i < activity2.conmoblist.size(); i++) {
                if (activity2.conmoblist.get(i).equals(phones.getString(position))) {
                    conName = activity2.conamelist.get(i);
                    break;
                }
            }

            TextView descriptionTextView = vHolder.statusText;
            descriptionTextView.setText(conName);

            // Placeholder color picked by user id
            int col2 = userIds.getInt(position);

            // Picks one of 20 colours by the id's remainder. Example: id 47 gives 47 % 20 = 7, so
            // "pclr7". A negative id gives a negative remainder and matches no resource.
            // getIdentifier then returns 0, which makes a transparent drawable.
            int color1 = activity2.getResources().getIdentifier("pclr" + col2 % 20, "color", activity2.getPackageName());
            ColorDrawable drawable = new ColorDrawable(color1 != 0 ? activity2.getResources().getColor(color1) : color1);

            // With an avatar name, Glide loads the images base URL plus that name, center-cropped,
            // and shows the id colour until the image arrives. Without one, the colour drawable is
            // shown directly.
            if (Globals.isMeaningfulString(avatars.getString(position))) {
                Glide.with(activity2)
                        .load(Globals.getImagesUrl(activity2)+ avatars.getString(position))
                        .placeholder(drawable)
                        .centerCrop()
                        .into(vHolder.avatarImage);
            }
            else
            {
                vHolder.avatarImage.setImageDrawable(drawable);
            }

            // Badge check
            if (verifiedFlags.getInt(position) == 1) {
                vHolder.badgeImage.setVisibility(View.VISIBLE);
            } else {
                vHolder.badgeImage.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
        }

        // Set after the try, so it runs even when a JSON read above failed.
        vHolder.rootView.setOnClickListener(new i6(position, 4, this));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout params from the XML are applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_search, parent, false);
        // View lookups happen once here instead of on every bind.
        ContactViewHolder vHolder = new ContactViewHolder(v);
        vHolder.nameText = v.findViewById(R.id.rcyclr_tv);
        vHolder.subText = v.findViewById(R.id.rcyclr_tv2);
        vHolder.statusText = v.findViewById(R.id.rcyclr_distance);
        vHolder.avatarImage = v.findViewById(R.id.rcyclr_iv);
        vHolder.badgeImage = v.findViewById(R.id.rcyclr_biv);
        vHolder.thumbImage = v.findViewById(R.id.onoff_iv);
        vHolder.rootView = v;
        return vHolder;
    }
}
