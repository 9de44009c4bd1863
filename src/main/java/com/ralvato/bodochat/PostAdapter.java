/*
 * Binds each feed row: avatar, name with online marker, photo or video preview, relative age,
 * caption, heart and comment counts, and a promoted or promote label. Rows share the
 * HomeFragment's single ExoPlayer, and playingPosition names the row that shows it. While
 * playingPosition is -1, binding row 0 reports that post as seen and, for a video, loads and
 * starts it. updateData replaces the arrays together and redraws the list, and a bind near the end
 * of each 99-row block can ask the fragment for more posts.
 */
package com.ralvato.bodochat;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import ir.tapsell.plus.PostImageTouchListener;
import ir.tapsell.plus.PostOptionsClickListener;
import ir.tapsell.plus.FeedRowClickListener;
import ir.tapsell.plus.FeedCommentsClickListener;
import ir.tapsell.plus.zd;
import ir.tapsell.plus.zq;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Binds the home feed from parallel JSON arrays that share one position index; userIds sets the
 * row count.
 */
public final class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {


    public final HomeFragment fragment;
    public JSONArray userIds;
    public JSONArray avatarUrls;
    public JSONArray userNames;
    public JSONArray onlineFlags;
    public JSONArray photoUrls;
    /**
     * Prefix for video addresses only; photos and avatars use Globals URLs instead. It stays empty
     * until updateData supplies one, so video strings are used as given.
     */
    public String baseUrl;
    public JSONArray videoUrls;
    public JSONArray postSubtitles;
    public JSONArray likedFlags;
    public JSONArray heartCounts;
    public JSONArray commentCounts;
    public JSONArray commentsEnabled;
    public JSONArray postIds;
    public JSONArray timestamps;
    public JSONArray promotedFlags;
    public JSONArray verifiedFlags;

    /**
     * Row whose PlayerView holds the shared player; -1 means none yet, which triggers the row-0
     * seen report and autoplay in onBindViewHolder.
     */
    public int playingPosition = -1;



    public PostAdapter(HomeFragment fragment,
                       JSONArray userIds, JSONArray avatarUrls, JSONArray userNames,
                       JSONArray onlineFlags, JSONArray photoUrls, JSONArray videoUrls,
                       JSONArray postSubtitles, JSONArray likedFlags, JSONArray heartCounts,
                       JSONArray commentCounts, JSONArray commentsEnabled, JSONArray postIds, JSONArray timestamps,
                       JSONArray promotedFlags, JSONArray verifiedFlags
                       ) {
        this.fragment = fragment;
        this.userIds = userIds;
        this.avatarUrls = avatarUrls;
        this.userNames = userNames;
        this.onlineFlags = onlineFlags;
        this.photoUrls = photoUrls;
        this.baseUrl = "";
        this.videoUrls = videoUrls;
        this.postSubtitles = postSubtitles;
        this.likedFlags = likedFlags;
        this.heartCounts = heartCounts;
        this.commentCounts = commentCounts;
        this.commentsEnabled = commentsEnabled;
        this.postIds = postIds;
        this.timestamps = timestamps;
        this.promotedFlags = promotedFlags;
        this.verifiedFlags = verifiedFlags;
    }

    /**
     * Static, so the adapter is passed in explicitly. Every data field is assigned before
     * notifyDataSetChanged, so the rebind sees one consistent set, while playingPosition is left
     * unchanged. Each array must be at least as long as userIdsKey.
     */
    public static void updateData(@NonNull PostAdapter adapter,
                            JSONArray userIdsKey, JSONArray avatarUrlsKey, JSONArray usrnmKey,
                            JSONArray onlnKey, JSONArray photoUrlsKey, String baseUrlKey,
                            JSONArray vidsKey, JSONArray postSubtitles,
                            JSONArray likesArr, JSONArray heartCounts,
                            JSONArray comsCountArr, JSONArray commentsEnabledArr,
                            JSONArray postIdsArr, JSONArray timeStampsArr,
                            JSONArray promotedFlagsArr, JSONArray verifiedFlagsArr
    ) {
        adapter.userIds = userIdsKey;
        adapter.avatarUrls = avatarUrlsKey;
        adapter.userNames = usrnmKey;
        adapter.onlineFlags = onlnKey;
        adapter.photoUrls = photoUrlsKey;
        adapter.baseUrl = baseUrlKey;
        adapter.videoUrls = vidsKey;
        adapter.postSubtitles = postSubtitles;
        adapter.likedFlags = likesArr;
        adapter.heartCounts = heartCounts;
        adapter.commentCounts = comsCountArr;
        adapter.commentsEnabled = commentsEnabledArr;
        adapter.postIds = postIdsArr;
        adapter.timestamps = timeStampsArr;
        adapter.promotedFlags = promotedFlagsArr;
        adapter.verifiedFlags = verifiedFlagsArr;
        adapter.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_post,parent,false);
        PostViewHolder holder   = new PostViewHolder(view);

        holder.userText         = view.findViewById(R.id.user_tv);
        holder.postText         = view.findViewById(R.id.post_tv);
        holder.userImage        = view.findViewById(R.id.user_iv);
        holder.userBadgeImage   = view.findViewById(R.id.user_biv);
        holder.postImage        = view.findViewById(R.id.post_iv);
        holder.fullscreenImage  = view.findViewById(R.id.fullscreen_iv);
        holder.timeView         = view.findViewById(R.id.time_tv);
        holder.optionsButton    = view.findViewById(R.id.options_btn);
        holder.heartsCountView  = view.findViewById(R.id.heartsnum_tv);
        holder.commentsCountView= view.findViewById(R.id.commentsnum_tv);
        holder.hotView          = view.findViewById(R.id.hot_tv);
        holder.heartButton      = view.findViewById(R.id.heart_btn);
        holder.commentButton    = view.findViewById(R.id.comment_btn);
        holder.heartView        = view.findViewById(R.id.heart_view);

        holder.playerView       = view.findViewById(R.id.playerview);

        // Controls appear only on tap, not on playback changes, and hide after one second; the
        // buffering spinner shows whenever loading, even while paused.
        holder.playerView.setControllerShowTimeoutMs(1000);
        holder.playerView.setControllerAutoShow(false);
        holder.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        // hide the control view's buttons

        holder.playerView.setShowPreviousButton(false);
        holder.playerView.setShowNextButton(false);
        holder.playerView.setShowRewindButton(false);
        holder.playerView.setShowFastForwardButton(false);
        holder.playerView.setShowSubtitleButton(false);

        // hide settings button
        View settingsButton = holder.playerView.findViewById(androidx.media3.ui.R.id.exo_settings);
        // The settings button lives in media3's controller layout and is found by that library's
        // id; INVISIBLE keeps its slot so the other controls stay in place.
        settingsButton.setVisibility(View.INVISIBLE);

        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final PostViewHolder holder, int position) {
        String ownerId      = "";
        String usrnmStr     = "";
        String postId       = "";
        boolean online;

        try {

            // Both branches set visibility because holders are recycled; GONE removes the comment
            // button and count from the layout entirely.
            if(commentsEnabled.getInt(position) == 0) {
                holder.commentButton.setVisibility(View.GONE);
                holder.commentsCountView.setVisibility(View.GONE);
            }else {
                holder.commentButton.setVisibility(View.VISIBLE);
                holder.commentsCountView.setVisibility(View.VISIBLE);
            }

            // This request loads the avatar; the variable is reused below for the post image once
            // this one has been sent into userImage.
            RequestBuilder<Drawable> glideRequest   = Glide.with(fragment.requireActivity())
                .load(Globals.getImagesUrl(fragment.requireActivity())+avatarUrls.getString(position))
            ;

            ImageView userImage         = holder.userImage;
            ImageView userBadgeImage    = holder.userBadgeImage;
            TextView commentsCountView  = holder.commentsCountView;
            TextView heartsCountView    = holder.heartsCountView;
            TextView timeView           = holder.timeView;
            ToggleButton heartButton    = holder.heartButton;
            TextView postText           = holder.postText;
            ImageView fullscreenImage   = holder.fullscreenImage;
            TextView userText           = holder.userText;
            PlayerView playerView       = holder.playerView;
            ImageView postImage         = holder.postImage;
            TextView hotView            = holder.hotView;
            glideRequest.into(userImage);

            // Clearing the text when the name is empty stops a recycled row from showing an
            // earlier name.
            if(Globals.isMeaningfulString(userNames.getString(position))){
                usrnmStr    = userNames.getString(position);
                userText.setText(usrnmStr);
            }else{
                userText.setText("");
            }

            online = onlineFlags.getBoolean(position);

            // The marker is first put at the end; for English it moves to the start, because the
            // second call replaces all four drawables.
            if(online){
                userText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.green_online), null);

                if(Locale.getDefault().getLanguage().equals("en")) {
                    userText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.green_online),
                        null, null, null
                    );
                }
            }else{
                userText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // This happens on every bind of row 0 while playingPosition is still -1.
            if(position == 0 && playingPosition == -1) {
                fragment.SeenPost(this.postIds.getString(0));
            }

            // A photo wins over a video when both are present. Photos come from the profile images
            // URL, not the avatar one, and get no fullscreen button.
            if (Globals.isMeaningfulString(photoUrls.getString(position))) {
                postImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);


                glideRequest = Glide.with(fragment.requireActivity())
                        .load(Globals.getProfileImagesUrl(fragment.requireActivity()) +
                                photoUrls.getString(position));

                glideRequest.into(postImage);
                fullscreenImage.setVisibility(View.INVISIBLE);

            } else  if (Globals.isMeaningfulString(videoUrls.getString(position))) {
                postImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);

                glideRequest = Glide.with(fragment.requireActivity())
                        .load(baseUrl + videoUrls.getString(position));

                glideRequest.into(postImage);

                // Reattaching on bind restores the shared player to this row's view after
                // recycling.
                if (playingPosition == position) {
                    postImage.setVisibility(View.INVISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    playerView.setPlayer(fragment.exoplayer);
                }

                // Initial autoplay: with no playing row chosen, row 0 shows the player and streams
                // its own video.
                if (position == 0
                        && playingPosition == -1) {

                    postImage.setVisibility(View.INVISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    playerView.setPlayer(fragment.exoplayer);

                    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(baseUrl + videoUrls.getString(0)));

                    // Create a factory for reading data from the network.
                    DefaultHttpDataSource.Factory dataSourceFactory2 = new DefaultHttpDataSource.Factory();
                    // Lets an http address redirect to https, or the reverse, rather than fail.
                    dataSourceFactory2.setAllowCrossProtocolRedirects(true);
                    // DefaultDataSource sends network addresses to the HTTP factory and also
                    // handles local schemes such as file and content.
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(fragment.requireContext(), dataSourceFactory2);

                    // Reads go through Globals.mediaCache; if the cache itself errors,
                    // FLAG_IGNORE_CACHE_ON_ERROR lets that request continue from the network.
                    CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory().setCache(Globals.mediaCache)
                            .setUpstreamDataSourceFactory(dataSourceFactory)
                            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                    // Build the media source.
                    ProgressiveMediaSource mediaSrc = new ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(mediaItem);
                    // Passing true resets the position, so the clip starts from its beginning;
                    // playWhenReady is set before prepare so playback begins as soon as enough is
                    // buffered.
                    fragment.exoplayer.setMediaSource(mediaSrc, true);

                    // Start the playback when ready
                    fragment.exoplayer.setPlayWhenReady(true);

                    // Prepare the player with the source.
                    fragment.exoplayer.prepare();

                }

                // Only video rows show the fullscreen control.
                fullscreenImage.setVisibility(View.VISIBLE);
            } else {
                // With neither photo nor video, every media view is hidden, but the row still
                // binds its text and buttons.
                postImage.setVisibility(View.INVISIBLE);
                playerView.setVisibility(View.INVISIBLE);
                fullscreenImage.setVisibility(View.INVISIBLE);
            }

            fullscreenImage.setOnClickListener(new zd(7, this,
                holder));

            // A liked flag of exactly 1 checks the heart; any other value leaves it unchecked.
            heartButton.setChecked(likedFlags.getInt(position) == 1);

            heartButton.setOnClickListener(new zq(this, position,
                holder, 3));

            // Touches on the post image go to a listener given this adapter, the holder and the
            // row position.
            postImage.setOnTouchListener(new PostImageTouchListener(this, holder, position));

            if (Globals.isMeaningfulString(timestamps.getString(position))) {
                // The value is read as an age in seconds, so 300 makes one unit. A negative age
                // also gives ts below 1 and shows now.
                Integer ts  = timestamps.getInt(position)/300; // units of five minutes
                String timeStr  = "";

                if(ts < 1){
                    timeStr = fragment.getString(R.string.srvrtime_now);
                }
                else if(ts<12) { //less than 1 hour (few minutes)
                    // Minutes are shown in five-minute steps: 1000 seconds gives ts 3, so 15
                    // minutes. In English the unit word is replaced by its plural, always here,
                    // since the count is at least 5.
                    timeStr = (ts*5)+" "+fragment.getString(R.string.srvrtime_minute_ago);
                    if(Locale.getDefault().getLanguage().equals("en")) {
                        timeStr = timeStr.replace(
                            fragment.getString(R.string.srvrtime_minute),
                            fragment.getString(R.string.srvrtime_minute)+"s"
                        );
                    }
                }
                else if(ts<288){ //less than 1 day (few hours)
                    // Twelve units make an hour: 7200 seconds gives ts 24, and 24 / 12 = 2 hours.
                    // The plural is added only above 1.
                    ts = ts/12;
                    timeStr = ts+" "+fragment.getString(R.string.srvrtime_hour_ago);
                    if(ts >1 && Locale.getDefault().getLanguage().equals("en")) {
                        timeStr = timeStr.replace(
                            fragment.getString(R.string.srvrtime_hour),
                            fragment.getString(R.string.srvrtime_hour)+"s"
                        );
                    }
                }
                else if(ts<8640){ //less than 1 month (few Days)
                    // 288 units make a day, and the bucket ends at 8640 units, which is 30 days.
                    // For example, 200000 seconds gives ts 666, and 666 / 288 = 2 days.
                    ts      = ts/288;
                    timeStr = ts+" "+fragment.getString(R.string.srvrtime_day_ago);

                    if(ts >1 && Locale.getDefault().getLanguage().equals("en")){
                        timeStr = timeStr.replace(
                            fragment.getString(R.string.srvrtime_day),
                            fragment.getString(R.string.srvrtime_day)+"s"
                        );
                    }
                }
                else if(ts<103680){ //less than 1 year (few Months)
                    // Months count as 30 days, or 8640 units, up to 103680 units, which is 360
                    // days. For example, ts 20000 gives 2 months. Older ages fall to the
                    // long-time-ago text.
                    ts      = ts/8640;
                    timeStr = ts+" "+fragment.getString(R.string.srvrtime_month_ago);

                    if(ts >1 && Locale.getDefault().getLanguage().equals("en")){
                        timeStr = timeStr.replace(
                            fragment.getString(R.string.srvrtime_month),
                            fragment.getString(R.string.srvrtime_month)+"s"
                        );
                    }
                }
                else timeStr = fragment.getString(R.string.srvrtime_long_time_ago);

                timeView.setText(timeStr);
            } else {
                timeView.setText("");
            }

            // An empty caption collapses its view so the row takes no blank space.
            if (Globals.isMeaningfulString(postSubtitles.getString(position))) {
                postText.setVisibility(View.VISIBLE);
                postText.setText(postSubtitles.getString(position));
            } else {
                postText.setVisibility(View.GONE);
                postText.setText("");
            }



            // Counts are shown as the raw strings from the arrays, without formatting.
            heartsCountView.setText(heartCounts.getString(position));
            commentsCountView.setText(commentCounts.getString(position));

            postId = postIds.getString(position);
            ownerId = this.userIds.getString(position);

            // One listener class serves several controls, told apart by the last argument. Avatar
            // and name carry the owner id, while the hearts count and promote label carry the post
            // id.
            userImage.setOnClickListener(new FeedRowClickListener(this, ownerId,0));
            userText.setOnClickListener(new FeedRowClickListener(this, ownerId,1));

            // The comment button and the count both pass the post and owner ids, differing only in
            // the first argument.
            holder.commentButton.setOnClickListener(new FeedCommentsClickListener(0, this,
                postId,  ownerId));
            commentsCountView.setOnClickListener(new FeedCommentsClickListener(1, this,
                postId,  ownerId));

            heartsCountView.setOnClickListener(new FeedRowClickListener(this, postId,2));

            // The options listener also receives the row position.
            holder.optionsButton.setOnClickListener(
                new PostOptionsClickListener(position, this, ownerId,
                postId)
            );


            // Promoted is checked first, so the viewer's own promoted post shows the red label and
            // not the promote offer; its click listener is removed.
            if(promotedFlags.getInt(position) == 1){
                hotView.setVisibility(View.VISIBLE);
                hotView.setText(fragment.getString(R.string.home_frg_promoted));
                hotView.setTextColor(Color.RED);
                hotView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_baseline_whatshot_24), null);

                if(Locale.getDefault().getLanguage().equals("en")) {
                    hotView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_baseline_whatshot_24),
                        null,
                        null, null
                    );
                }

                hotView.setOnClickListener(null);
            }else if(Globals.getMyUserId(fragment.requireActivity()).equals(ownerId)){
                hotView.setVisibility(View.VISIBLE);
                hotView.setText(fragment.getString(R.string.home_frg_promote));
                hotView.setTextColor(Color.GRAY);
                hotView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_baseline_whatshotgray_24), null);

                if(Locale.getDefault().getLanguage().equals("en")) {
                    hotView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_baseline_whatshotgray_24),
                        null,
                        null, null
                    );
                }

                hotView.setOnClickListener(new FeedRowClickListener(this, postId,3));
            }else{
                // The listener is cleared too, so a recycled view carries no old handler.
                hotView.setVisibility(View.GONE);
                hotView.setOnClickListener(null);
            }

            // INVISIBLE keeps the badge's space so the name does not shift between rows.
            if(verifiedFlags.getInt(position) == 1){
                userBadgeImage.setVisibility(View.VISIBLE);
            }else{
                userBadgeImage.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException ignored) { }

        // Runs even after a JSONException. It fires at rows 91, 190, 289 and so on, eight rows
        // before each 99-row block ends. Row 190 gives nl 2 and fetches only if nlimit is below 2,
        // so later binds of that row do not fetch again.
        if(position % 99 == 91){
            int nl = (position / 99)+1;
            if(nl > fragment.nlimit){
                fragment.nlimit = nl;
                fragment.GetPosts(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Any other array shorter than userIds makes getX throw JSONException at the missing
        // index, which ends that row's binding early.
        return userIds.length();
    }


}
