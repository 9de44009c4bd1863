/*
 * Feeds a three-column explore grid from parallel arrays of image and video names, one cell per
 * index of imageNames. A cell shows an image, a still frame of a video with a type icon, or
 * nothing. Positions whose index ends in 0 or 7 use view type 1, and onCreateViewHolder makes
 * those cells twice as tall. On every sixtieth position, bind posts a request asking the
 * activity's layout manager to redo span assignments.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import ir.tapsell.plus.i6;

import org.json.JSONArray;
import org.json.JSONException;

public final class ExploreAdapter extends RecyclerView.Adapter {
    public final ExploreActivity activity;
    /**
     * One entry per cell; when the name here is not meaningful, the cell falls back to videoNames
     * at the same index.
     */
    public JSONArray imageNames;
    public String videoBaseUrl;
    public JSONArray videoNames;

    public ExploreAdapter(ExploreActivity exploreActivity, JSONArray jSONArray, JSONArray jSONArray6) {
        this.activity = exploreActivity;
        this.imageNames = jSONArray;
        // This starts empty and the constructor takes no value for it, so until the field is
        // reassigned the video name alone is the load address.
        this.videoBaseUrl = "";
        this.videoNames = jSONArray6;
    }

    @Override
    public final int getItemCount() {
        return this.imageNames.length();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        // An index mod 10 of 0 or 7 picks the tall type: positions 0, 7, 10, 17 and 20 are tall,
        // and all others are square.
        int i2 = i % 10;
        return (i2 == 0 || i2 == 7) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ExploreViewHolder exploreViewHolder = (ExploreViewHolder) viewHolder;
        ExploreActivity exploreActivity = this.activity;
        View view = exploreViewHolder.itemView;
        ImageView imageView = exploreViewHolder.typeIcon;
        PlayerView playerView = exploreViewHolder.playerView;
        ImageView imageView2 = exploreViewHolder.postImage;

        // The listener is set before the try, so the cell stays clickable even when reading the
        // arrays fails.
        view.setOnClickListener(new i6(i, 6, this));

        try {
            // An image takes priority over a video: a meaningful image name shows the picture and
            // hides the type icon, whatever videoNames holds.
            if (Globals.isMeaningfulString(this.imageNames.getString(i))) {
                imageView.setVisibility(View.INVISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
                Glide.with(exploreActivity).load(Globals.getProfileImagesUrl(exploreActivity) + this.imageNames.getString(i)).centerCrop().into(imageView2);
            } else if (Globals.isMeaningfulString(this.videoNames.getString(i))) {
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
                // Glide's VideoDecoder takes the frame at 1 microsecond, near the start of the
                // video, as the still. The type icon stays visible over it to mark the cell as a
                // video.
                RequestOptions option = new RequestOptions().set(VideoDecoder.TARGET_FRAME, 1L).centerCrop();
                Glide.with(exploreActivity).asBitmap().load(this.videoBaseUrl + this.videoNames.getString(i)).apply(option).into(imageView2);
            } else {
                // With neither name meaningful, all three views are hidden and the cell is left
                // empty.
                imageView.setVisibility(View.INVISIBLE);
                imageView2.setVisibility(View.INVISIBLE);
                playerView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
        }
        // At positions 59, 119 and 179 the request is posted to the RecyclerView's queue, so it
        // runs after the current bind and layout pass rather than inside it. The null check skips
        // it while the activity has no layout manager.
        if (i % 60 == 59 && exploreActivity.layoutManager != null) {
            exploreActivity.recyclerView.post(() -> exploreActivity.layoutManager.invalidateSpanAssignments());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_explore, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // The cell width is a third of the parent, falling back to the current width when the
        // parent is not measured yet. A 1080-pixel parent gives 360 by 360 cells and 360 by 720
        // tall cells.
        int width = viewGroup.getMeasuredWidth() / 3;

        if (width == 0) {
            width = viewGroup.getWidth() / 3;
        }
        if (i == 1) {
            layoutParams.height = width * 2;
        } else {
            layoutParams.height = width;
        }
        inflate.setLayoutParams(layoutParams);
        ExploreViewHolder exploreViewHolder = new ExploreViewHolder(inflate);
        exploreViewHolder.postImage = inflate.findViewById(R.id.post_iv);
        exploreViewHolder.typeIcon = inflate.findViewById(R.id.ptype_iv);
        PlayerView playerView = inflate.findViewById(R.id.playerview);
        exploreViewHolder.playerView = playerView;

        // The player view's controller does not show on its own, and the previous, next, rewind,
        // fast-forward, subtitle and settings controls are hidden.
        playerView.setControllerAutoShow(false);
        exploreViewHolder.playerView.setShowPreviousButton(false);
        exploreViewHolder.playerView.setShowNextButton(false);
        exploreViewHolder.playerView.setShowRewindButton(false);
        exploreViewHolder.playerView.setShowFastForwardButton(false);
        exploreViewHolder.playerView.setShowSubtitleButton(false);
        exploreViewHolder.playerView.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);
        return exploreViewHolder;
    }
}
