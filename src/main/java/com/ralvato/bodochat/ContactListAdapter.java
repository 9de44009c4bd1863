/*
 * Fills each contact row from parallel JSON arrays read at one position index, with subtitles
 * setting the row count. The shown name is found by matching the row's username against the
 * activity's mbs_ary and taking nms_ary at the same index. Avatars load through Glide over a color
 * placeholder derived from the user id. The online flag sets both a name marker and the status
 * line.
 */
package com.ralvato.bodochat;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.i6;

import org.json.JSONArray;
import org.json.JSONException;

public final class ContactListAdapter extends RecyclerView.Adapter<ItemViewHolder2> {

    public final ContactListActivity activity;
    /**
     * Every array must hold at least getItemCount entries; a missing index makes getX throw
     * JSONException, which ends that row's binding early.
     */
    public JSONArray userIds;
    public JSONArray subtitles;
    public JSONArray pictures;
    public JSONArray onlineFlags;
    public JSONArray verifiedFlags;
    public JSONArray usernames;


    public ContactListAdapter(ContactListActivity activity,
        JSONArray userIds, JSONArray subtitles, JSONArray pictures, JSONArray onlineFlags,
        JSONArray verifiedFlags, JSONArray usernames
    ) {
        this.activity           = activity;
        this.userIds            = userIds;
        this.subtitles          = subtitles;
        this.pictures           = pictures;
        this.onlineFlags        = onlineFlags;
        this.verifiedFlags      = verifiedFlags;
        this.usernames          = usernames;
    }

    @NonNull
    @Override
    public ItemViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_contacts,parent,false);
        ItemViewHolder2 holder  = new ItemViewHolder2(view);

        holder.userImageView    = view.findViewById(R.id.rcyclr_iv);
        holder.badgeImageView   = view.findViewById(R.id.rcyclr_biv);
        holder.nameView         = view.findViewById(R.id.rcyclr_tv1);
        holder.timeView         = view.findViewById(R.id.rcyclr_tv1_1);
        holder.commentView      = view.findViewById(R.id.rcyclr_tv2);

        holder.rootView         = view;

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder2 holder, int position) {


        String nm = "";
        String username = "";
        String subtitle;

        try {
            subtitle = subtitles.getString(position);

            // Both branches set the text, so a recycled holder never keeps an earlier row's
            // subtitle.
            if(Globals.isMeaningfulString(subtitle)){
                    holder.timeView.setText("   ("+subtitle+")");
            }else{
                holder.timeView.setText("");
            }

            // The first match wins; with none, nm stays empty and the name view is cleared. Index
            // i of mbs_ary pairs with index i of nms_ary.
            for(int i = 0; i<activity.nms_ary.length; i++){
                username   = activity.mbs_ary[i];
                if(username.equals(usernames.getString(position))){
                    nm = activity.nms_ary[i];
                    break;
                }
            }

            TextView nameView           = holder.nameView;
            ImageView badgeImageView    = holder.badgeImageView;
            ImageView userImageView     = holder.userImageView;
            TextView commentView        = holder.commentView;

            nameView.setText(nm);

            // The online dot sits at the end of the name; the else branch removes it from recycled
            // views.
            if(onlineFlags.getBoolean(position)){
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.green_online), null);

                commentView.setText(activity.getString(R.string.contactlist_act_online));
            }else{
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                commentView.setText(activity.getString(R.string.contactlist_act_last_recetly));
            }

            // The index is reduced modulo 20 to pick a color resource by name, so 23 gives
            // "pclr3". A negative index keeps its sign, finds no resource and yields 0.
            int colorRes    = activity.getResources().getIdentifier("pclr"+(userIds.getInt(position)%20) ,"color",activity.getPackageName());
            // A zero id leaves the color at 0, which ColorDrawable draws as fully transparent.
            int colorValue  = colorRes != 0 ? ContextCompat.getColor(activity, colorRes) : 0;
            ColorDrawable colorDrawable = new ColorDrawable(colorValue);

            // With a picture, Glide shows the color while it loads the images URL plus the file
            // name, cropped to fill.
            if (Globals.isMeaningfulString(pictures.getString(position))) {

                Glide.with(activity)
                        .load(Globals.getImagesUrl(activity) + pictures.getString(position))
                        .placeholder(colorDrawable)
                        .centerCrop()
                        .into(userImageView);

            } else {
                // Clearing cancels any load still pending for this recycled view, so an earlier
                // row's avatar cannot replace the color afterwards.
                Glide.with(activity).clear(userImageView);
                userImageView.setImageDrawable(colorDrawable);

            }

            // INVISIBLE keeps the badge's space, so names line up whether or not a row is
            // verified.
            if(verifiedFlags.getInt(position) == 1){
                badgeImageView.setVisibility(View.VISIBLE);
            }else{
                badgeImageView.setVisibility(View.INVISIBLE);
            }



        } catch (JSONException ignored) { }



        // This runs even when a JSONException cut binding short, so every row stays clickable. The
        // listener keeps the position as it was at bind time.
        holder.rootView.setOnClickListener(new i6(position, 3, this));
    }

    @Override
    public int getItemCount() {
        return  subtitles.length();
    }
}
