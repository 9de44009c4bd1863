/*
 * Fills ProfileActivity's grid of post images from two parallel arrays indexed by cell. photos
 * holds names appended to the profile images URL, and extraPhotos holds names appended to
 * photoPrefix. A cell shows the first of the two that passes Globals.isMeaningfulString and is
 * hidden when neither does. Binding cell 26 of each block of 30 raises nlimit and reloads the
 * profile through GetProfile when that page is new.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.i6;

import org.json.JSONArray;
import org.json.JSONException;

public final class PostsAdapter2 extends RecyclerView.Adapter {

    public final ProfileActivity activity;
    public JSONArray photos;
    /**
     * photoPrefix starts empty, so unless something assigns it, an extra photo's URL is just the
     * stored name.
     */
    public String photoPrefix;
    public JSONArray extraPhotos;

    /**
     * Adapter for the grid of a user's post images.
     * @param activity    The ProfileActivity context.
     * @param photos      Image names, appended to the profile images URL.
     * @param extra       Extra image names, appended to photoPrefix.
     */
    public PostsAdapter2(ProfileActivity activity, JSONArray photos, JSONArray extra) {
        super();
        this.activity = activity;
        this.photos = photos;
        this.photoPrefix = "";
        this.extraPhotos = extra;
    }

    @Override
    public int getItemCount() {
        // Only photos sets the count, so extraPhotos must be at least as long for the fallback
        // read to succeed.
        return photos.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostImageViewHolder holder2 = (PostImageViewHolder) holder;
        ProfileActivity act = this.activity;

        try {
            String primaryPhoto = photos.getString(position);
            if (Globals.isMeaningfulString(primaryPhoto)) {
                holder2.postImage.setVisibility(View.VISIBLE);
                String photoUrl = Globals.getProfileImagesUrl(act) + photos.getString(position);
                Glide.with(act).load(photoUrl).into(holder2.postImage);
            } else {
                // This is read only when the primary name fails the check. A missing entry throws,
                // and the cell keeps its previous visibility and image.
                String extraPhoto = this.extraPhotos.getString(position);
                if (Globals.isMeaningfulString(extraPhoto)) {
                    holder2.postImage.setVisibility(View.VISIBLE);
                    String photoUrl = this.photoPrefix + extraPhotos.getString(position);
                    Glide.with(act).load(photoUrl).into(holder2.postImage);
                } else {
                    // Neither primary nor extra photo available
                    holder2.postImage.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {

        }

        // Load more posts when nearing the end of the grid
        if (position % 30 == 26) {
            // Cell 26 gives page 1 and cell 56 gives page 2. nlimit is raised before the call, so
            // rebinding the same cell does not request the page again.
            int page = 1 + position / 30;
            if (page > act.nlimit) {
                act.nlimit = page;
                act.GetProfile(act.user2);
            }
        }

        // The listener is set outside the try, so every cell is clickable. It is built from the
        // position and 15.
        holder2.itemView.setOnClickListener(new i6(position, 15, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.recycler_item_usrpost, parent, false);

        PostImageViewHolder viewHolder = new PostImageViewHolder(inflate);
        viewHolder.postImage = inflate.findViewById(R.id.post_iv);
        return viewHolder;
    }
}
