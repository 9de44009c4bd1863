package com.ralvato.bodochat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.ActionDispatcher;
import ir.tapsell.plus.TapsellPlus;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ExploreFragment's full-screen pages, one post each, from the parallel arrays of the explore
 * response; postids sets the count. One ExoPlayer is shared: playVideoAt moves it to the page
 * that came to rest. Every tenth page also asks for a native video ad for users without a
 * subscription.
 */
public final class ExploreAdapter2 extends RecyclerView.Adapter<ExploreViewHolder2> {
    public final ExploreFragment fragment;
    public final JSONArray users;
    public final JSONArray profiles;
    public final JSONArray names;
    public final JSONArray isonlines;
    public final JSONArray images;
    public final String preurl;
    public final JSONArray videos;
    public final JSONArray captions;
    public final JSONArray hearteds;
    public final JSONArray likes;
    public final JSONArray comments;
    public final JSONArray commentings;
    public final JSONArray postids;
    public final JSONArray ispromotes;
    public final JSONArray bticks;
    public final ExoPlayer player;
    public final RecyclerView recyclerView;

    /**
     * The page whose video the shared player holds; -1 until playVideoAt is first called.
     */
    public int playingPosition = -1;

    public ExploreAdapter2(ExploreFragment fragment, JSONArray users, JSONArray profiles, JSONArray names,
                           JSONArray isonlines, JSONArray images, String preurl, JSONArray videos,
                           JSONArray captions, JSONArray hearteds, JSONArray likes, JSONArray comments,
                           JSONArray commentings, JSONArray postids, JSONArray ispromotes, JSONArray bticks,
                           ExoPlayer player, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.users = users;
        this.profiles = profiles;
        this.names = names;
        this.isonlines = isonlines;
        this.images = images;
        this.preurl = preurl;
        this.videos = videos;
        this.captions = captions;
        this.hearteds = hearteds;
        this.likes = likes;
        this.comments = comments;
        this.commentings = commentings;
        this.postids = postids;
        this.ispromotes = ispromotes;
        this.bticks = bticks;
        this.player = player;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return postids.length();
    }

    @NonNull
    @Override
    public ExploreViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_explore2, parent, false);
        ExploreViewHolder2 holder = new ExploreViewHolder2(view);
        holder.userImage = view.findViewById(R.id.user_iv);
        holder.userText = view.findViewById(R.id.user_tv);
        holder.userBadgeImage = view.findViewById(R.id.user_biv);
        holder.hotView = view.findViewById(R.id.hot_tv);
        holder.postImage = view.findViewById(R.id.post_iv);
        holder.playerView = view.findViewById(R.id.playerview);
        holder.expandableText = view.findViewById(R.id.post_tv);
        holder.heartButton = view.findViewById(R.id.heart_btn);
        holder.heartsCountView = view.findViewById(R.id.heartsnum_tv);
        holder.commentButton = view.findViewById(R.id.comment_btn);
        holder.commentsCountView = view.findViewById(R.id.commentsnum_tv);
        holder.optionsButton = view.findViewById(R.id.options_btn);
        holder.adContainer = view.findViewById(R.id.adContainer);

        // The same controller set-up as the home feed: no previous, next, rewind, fast-forward,
        // subtitle or settings buttons.
        holder.playerView.setControllerShowTimeoutMs(1000);
        holder.playerView.setControllerAutoShow(false);
        holder.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        holder.playerView.setShowPreviousButton(false);
        holder.playerView.setShowNextButton(false);
        holder.playerView.setShowRewindButton(false);
        holder.playerView.setShowFastForwardButton(false);
        holder.playerView.setShowSubtitleButton(false);
        holder.playerView.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);

        // The caption shows one line; a tap shows all of it and a second tap folds it again.
        holder.expandableText.setOnClickListener(v -> {
            if (holder.expandableText.getMaxLines() == 1) {
                holder.expandableText.setMaxLines(Integer.MAX_VALUE);
                holder.expandableText.setEllipsize(null);
            } else {
                holder.expandableText.setMaxLines(1);
                holder.expandableText.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder2 holder, int position) {
        try {
            String postId = postids.getString(position);
            String userId = users.getString(position);

            Glide.with(fragment.requireActivity())
                    .load(Globals.getImagesUrl(fragment.requireActivity()) + profiles.getString(position))
                    .placeholder(R.drawable.user_icon)
                    .into(holder.userImage);
            holder.userText.setText(Globals.isMeaningfulString(names.getString(position)) ? names.getString(position) : "");
            holder.userText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    isonlines.getBoolean(position) ? ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.green_online) : null, null);
            holder.userBadgeImage.setVisibility(bticks.getInt(position) == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.userImage.setOnClickListener(v -> openProfile(userId));
            holder.userText.setOnClickListener(v -> openProfile(userId));

            if (ispromotes.getInt(position) == 1) {
                holder.hotView.setVisibility(View.VISIBLE);
                holder.hotView.setText(fragment.getString(R.string.home_frg_promoted));
                holder.hotView.setTextColor(Color.RED);
            } else {
                holder.hotView.setVisibility(View.GONE);
            }

            if (Globals.isMeaningfulString(captions.getString(position))) {
                holder.expandableText.setVisibility(View.VISIBLE);
                holder.expandableText.setText(captions.getString(position));
            } else {
                holder.expandableText.setVisibility(View.GONE);
                holder.expandableText.setText("");
            }
            holder.expandableText.setMaxLines(1);
            holder.expandableText.setEllipsize(TextUtils.TruncateAt.END);

            // A photo wins over a video, as in the home feed. A video page shows its first frame
            // until the shared player is moved to it.
            holder.playerView.setVisibility(View.INVISIBLE);
            holder.playerView.setPlayer(null);
            if (Globals.isMeaningfulString(images.getString(position))) {
                holder.postImage.setVisibility(View.VISIBLE);
                Glide.with(fragment.requireActivity())
                        .load(Globals.getProfileImagesUrl(fragment.requireActivity()) + images.getString(position))
                        .into(holder.postImage);
            } else if (Globals.isMeaningfulString(videos.getString(position))) {
                holder.postImage.setVisibility(View.VISIBLE);
                Glide.with(fragment.requireActivity())
                        .load(preurl + videos.getString(position))
                        .into(holder.postImage);
                if (position == playingPosition) {
                    holder.postImage.setVisibility(View.INVISIBLE);
                    holder.playerView.setVisibility(View.VISIBLE);
                    holder.playerView.setPlayer(player);
                }
            } else {
                holder.postImage.setVisibility(View.INVISIBLE);
            }

            holder.heartButton.setChecked(hearteds.getInt(position) == 1);
            holder.heartsCountView.setText(likes.getString(position));
            holder.heartButton.setOnClickListener(v -> onHeartClick(holder, position, postId));
            holder.heartsCountView.setOnClickListener(v -> {
                Intent intent = new Intent(fragment.requireActivity(), PostHeartsActivity.class);
                intent.putExtra("post", postId);
                fragment.startActivity(intent);
            });

            // Only 0 turns comments off.
            int commentsVisibility = commentings.getInt(position) == 0 ? View.GONE : View.VISIBLE;
            holder.commentButton.setVisibility(commentsVisibility);
            holder.commentsCountView.setVisibility(commentsVisibility);
            holder.commentsCountView.setText(comments.getString(position));
            View.OnClickListener openComments = v -> {
                Intent intent = new Intent(fragment.requireActivity(), CommentsActivity.class);
                intent.putExtra("post", postId);
                intent.putExtra("owner", userId);
                fragment.startActivity(intent);
            };
            holder.commentButton.setOnClickListener(openComments);
            holder.commentsCountView.setOnClickListener(openComments);

            // Explore posts are others' posts, so the menu offers only the report item.
            holder.optionsButton.setOnClickListener(v -> {
                PopupMenu options = new PopupMenu(fragment.requireActivity(), v);
                options.getMenuInflater().inflate(R.menu.post_options_menu, options.getMenu());
                options.getMenu().findItem(R.id.menu_premove).setVisible(false);
                options.getMenu().findItem(R.id.menu_pedit).setVisible(false);
                options.setOnMenuItemClickListener(new ActionDispatcher(position, this, 1, holder));
                options.show();
            });
        } catch (JSONException ignored) {
        }

        holder.adContainer.setVisibility(View.GONE);
        if (position % 10 == 9 && Globals.getSubscription(fragment.requireActivity()) == 0) {
            TapsellPlus.requestNativeAd(fragment.requireActivity(), "YOUR_TAPSELL_NATIVE_VIDEO_ZONE_ID",
                    new NativeVideoAdRequestCallback(this, holder));
        }
    }

    /**
     * Moves the shared player to the page at position and starts its video, or only stops the
     * player when that post has a photo or nothing to play. The post is reported as seen.
     */
    public void playVideoAt(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int previousPosition = playingPosition;
        playingPosition = position;
        player.stop();
        try {
            fragment.SeenPost(postids.getString(position));
            if (!Globals.isMeaningfulString(images.getString(position))
                    && Globals.isMeaningfulString(videos.getString(position))) {
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(preurl + videos.getString(position)));
                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(fragment.requireContext(), httpDataSourceFactory);
                CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                        .setCache(Globals.mediaCache)
                        .setUpstreamDataSourceFactory(dataSourceFactory)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);
                player.setMediaSource(mediaSource, true);
                player.setPlayWhenReady(true);
                player.prepare();
            }
        } catch (JSONException ignored) {
        }
        if (previousPosition >= 0 && previousPosition != position) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * The toggle has already switched when this runs: checked hearts the post, unchecked takes the
     * heart back, and the count and flag follow at once.
     */
    private void onHeartClick(ExploreViewHolder2 holder, int position, String postId) {
        try {
            if (holder.heartButton.isChecked()) {
                fragment.HeartPost(postId);
                hearteds.put(position, 1);
                likes.put(position, likes.getInt(position) + 1);
            } else {
                fragment.UnHeartPost(postId);
                hearteds.put(position, 0);
                likes.put(position, likes.getInt(position) - 1);
            }
            holder.heartsCountView.setText(likes.getString(position));
        } catch (JSONException ignored) {
        }
    }

    private void openProfile(String userId) {
        Intent intent = new Intent(fragment.requireActivity(), ProfileActivity.class);
        intent.putExtra("user2", userId);
        fragment.startActivity(intent);
    }
}
