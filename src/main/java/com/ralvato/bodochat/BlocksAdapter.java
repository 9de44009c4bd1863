/*
 * Binds a list of users from three parallel JSON arrays (ids, names, picture paths) into rows of
 * recycler_item_blocks, each with a name, an image loaded through Glide and a button. The arrays
 * are read by the same index, so they must line up entry for entry, and the row count comes from
 * names alone. Each row's button gets an i6 listener built from its position, a fixed 0 and this
 * adapter.
 */
package com.ralvato.bodochat;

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

import org.json.JSONArray;
import org.json.JSONException;

public final class BlocksAdapter extends RecyclerView.Adapter {

    /**
     * Parallel arrays indexed by adapter position: ids must hold integers, while names and
     * pictures hold strings.
     */
    public final BlocksFragment fragment;
    public final JSONArray ids;
    public final JSONArray names;
    public final JSONArray pictures;

    public BlocksAdapter(BlocksFragment frg,
                  JSONArray ids,
                  JSONArray names,
                  JSONArray pictures) {
        super();

        this.fragment = frg;
        this.ids = ids;
        this.names = names;
        this.pictures = pictures;
    }

    @Override
    public int getItemCount() {
        // Only names sets the count. A row beyond the end of ids or pictures still gets its name
        // text, but the getInt or getString call throws and the catch skips its image load.
        return names.length();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        BlocksFragment frg = fragment;

        try {
            vh.text.setText(names.getString(position));

            // The placeholder colour comes from the id modulo 20, so id 123 looks up the colour
            // "pclr3". A negative id gives a negative remainder, so its name carries a minus sign.
            // When no colour has the name, getIdentifier returns 0 and the ColorDrawable gets
            // colour 0.
            int resourceId = frg.getResources().getIdentifier(
                    "pclr" + (ids.getInt(position) % 20),
                    "color",
                    frg.requireActivity().getPackageName());
            Drawable placeholder = new ColorDrawable(resourceId != 0 ? ContextCompat.getColor(frg.requireActivity(), resourceId) : 0);

            // The URL is the images base URL from Globals with the picture path appended, and
            // centerCrop fills the view.
            Glide.with(frg.requireActivity())
                    .load(Globals.getImagesUrl(frg.requireActivity()) +
                            pictures.getString(position))
                    .placeholder(placeholder)
                    .centerCrop()
                    .into(vh.image);

        } catch (JSONException e) {}

        // This is set outside the try, so even a row whose JSON read failed gets a listener, with
        // the position captured at bind time.
        vh.button.setOnClickListener(
                new i6(position,
                        0, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_blocks,parent,false);

        ItemViewHolder vh = new ItemViewHolder(v);

        vh.text = v.findViewById(R.id.rcyclr_tv);
        vh.image = v.findViewById(R.id.rcyclr_iv);
        vh.button = v.findViewById(R.id.rcyclr_btn);

        return vh;
    }

}
