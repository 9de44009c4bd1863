/*
 * Shows one user's posts in a RecyclerView from parallel JSON arrays indexed by position, with
 * postIds setting the row count; the avatar, name and online state are shared by every row.
 * Binding fills each row and wires click and touch handlers to that row's index or post id, and
 * updateData swaps every array and rebinds all rows. Video rows share the activity's single
 * exoplayer: the row at activity.pitem starts playback while nothing is selected, and the row at
 * selectedPosition reattaches it. Near the end of each block of 30 rows, binding raises
 * activity.nlimit and calls GetUserPosts.
 */
package com.ralvato.bodochat;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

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

import ir.tapsell.plus.UserPostActionClickListener;
import ir.tapsell.plus.PostImageTouchListener;
import ir.tapsell.plus.PostOwnerClickListener;
import ir.tapsell.plus.zd;
import ir.tapsell.plus.zq;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class PostsAdapter extends RecyclerView.Adapter {
    public final UserPostsActivity activity;
    /**
     * The avatar file name, appended to the images base URL for the user picture on every row.
     */
    public String avatarPath;
    public JSONArray commentCounts;
    public JSONArray heartCounts;
    public JSONArray imageNames;
    public JSONArray likedFlags;
    /**
     * A single online flag for the whole list, since every row shows the same user.
     */
    public boolean online;
    public JSONArray postTexts;
    /**
     * -1 means no row is selected. Bind reads this to decide which video row shows the player and
     * whether the pitem row may start playback.
     */
    public int selectedPosition = -1;
    public JSONArray timestamps;
    public JSONArray postIds;
    public String userName;
    public JSONArray videoNames;
    /**
     * The prefix for video names, used both to load a video's preview into postIv and to build the
     * player's media URI.
     */
    public String videoBaseUrl;
    /**
     * Per row, 0 hides the comment button and count, and any other integer shows them.
     */
    public JSONArray commentsEnabled;
    /**
     * Per row, 1 marks a promoted post.
     */
    public JSONArray promotedFlags;

    /**
     * The arrays are stored by reference, and the parameter order matches updateData.
     */
    public PostsAdapter(
        UserPostsActivity userPostsActivity,
        String avatarPath,
        String userName,
        boolean online,
        JSONArray postIds,
        JSONArray imageNames,
        String videoBaseUrl,
        JSONArray videoNames,
        JSONArray postTexts,
        JSONArray likedFlags,
        JSONArray heartCounts,
        JSONArray commentCounts,
        JSONArray commentsEnabled,
        JSONArray promotedFlags,
        JSONArray timestamps) {
        
        this.activity = userPostsActivity;
        this.avatarPath = avatarPath;
        this.userName = userName;
        this.online = online;
        this.postIds = postIds;
        this.imageNames = imageNames;
        this.videoBaseUrl = videoBaseUrl;
        this.videoNames = videoNames;
        this.postTexts = postTexts;
        this.likedFlags = likedFlags;
        this.heartCounts = heartCounts;
        this.commentCounts = commentCounts;
        this.commentsEnabled = commentsEnabled;
        this.promotedFlags = promotedFlags;
        this.timestamps = timestamps;
    }

    /**
     * Reassigns every field the constructor sets except the activity, then calls
     * notifyDataSetChanged so all rows rebind. selectedPosition keeps its old index even if the
     * new arrays reorder the posts.
     */
    public static void updateData(PostsAdapter postsAdapter, String avatarPath, String userName, boolean online, JSONArray postIds, JSONArray imageNames, String videoBaseUrl, JSONArray videoNames, JSONArray postTexts, JSONArray likedFlags, JSONArray heartCounts, JSONArray commentCounts, JSONArray commentsEnabled, JSONArray promotedFlags, JSONArray timestamps) {
        
        postsAdapter.avatarPath = avatarPath;
        postsAdapter.userName = userName;
        postsAdapter.online = online;
        postsAdapter.postIds = postIds;
        postsAdapter.imageNames = imageNames;
        postsAdapter.videoBaseUrl = videoBaseUrl;
        postsAdapter.videoNames = videoNames;
        postsAdapter.postTexts = postTexts;
        postsAdapter.likedFlags = likedFlags;
        postsAdapter.heartCounts = heartCounts;
        postsAdapter.commentCounts = commentCounts;
        postsAdapter.commentsEnabled = commentsEnabled;
        postsAdapter.promotedFlags = promotedFlags;
        postsAdapter.timestamps = timestamps;

        postsAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The other arrays must be at least as long as postIds. A shorter one throws
        // JSONException, and the rest of that row keeps whatever the recycled holder showed
        // before.
        return this.postIds.length();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PostViewHolder2 postViewHolder = (PostViewHolder2) viewHolder;
        UserPostsActivity userPostsActivity = this.activity;
        try {
            // Visibility is set both ways on every bind because a recycled holder may carry the
            // other state.
            if (this.commentsEnabled.getInt(i) == 0) {
                postViewHolder.commentBtn.setVisibility(View.GONE);
                postViewHolder.commentsNumTv.setVisibility(View.GONE);
            } else {
                postViewHolder.commentBtn.setVisibility(View.VISIBLE);
                postViewHolder.commentsNumTv.setVisibility(View.VISIBLE);
            }

            RequestBuilder avatarRequest = Glide.with(userPostsActivity).load(Globals.getImagesUrl(userPostsActivity) + this.avatarPath);
            avatarRequest.into(postViewHolder.userIv);

            // The name is set to blank rather than left as the recycled holder's old name when
            // userName is not meaningful.
            if (Globals.isMeaningfulString(this.userName)) {
                postViewHolder.userTv.setText(this.userName);
            } else {
                postViewHolder.userTv.setText("");
            }
            if (this.online) {
                postViewHolder.userTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(userPostsActivity, R.drawable.green_online), null);
            } else {
                postViewHolder.userTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // A meaningful image name wins: the video name is not read, and the fullscreen icon
            // stays hidden.
            if (Globals.isMeaningfulString(this.imageNames.getString(i))) {
                postViewHolder.postIv.setVisibility(View.VISIBLE);
                postViewHolder.playerView.setVisibility(View.INVISIBLE);
                Glide.with(userPostsActivity).load(Globals.getProfileImagesUrl(userPostsActivity) + this.imageNames.getString(i)).into(postViewHolder.postIv);
                postViewHolder.fullscreenIv.setVisibility(View.INVISIBLE);
            } else if (Globals.isMeaningfulString(this.videoNames.getString(i))) {
                postViewHolder.postIv.setVisibility(View.VISIBLE);
                postViewHolder.playerView.setVisibility(View.INVISIBLE);
                // The video preview loads into postIv first, so the row shows a still until the
                // player takes over.
                Glide.with(userPostsActivity).load(this.videoBaseUrl + this.videoNames.getString(i)).into(postViewHolder.postIv);
                // A selected row swaps the still for the player view and attaches the shared
                // player without creating a new media source.
                if (this.selectedPosition == i) {
                    postViewHolder.postIv.setVisibility(View.INVISIBLE);
                    postViewHolder.playerView.setVisibility(View.VISIBLE);
                    postViewHolder.playerView.setPlayer(userPostsActivity.exoplayer);
                }
                // Autoplay applies only while no row is selected, so once selectedPosition is set,
                // binding the pitem row no longer replaces the player's source. Here a fresh media
                // source is built and set with its position reset.
                if (i == userPostsActivity.pitem && this.selectedPosition == -1) {
                    postViewHolder.postIv.setVisibility(View.INVISIBLE);
                    postViewHolder.playerView.setVisibility(View.VISIBLE);
                    postViewHolder.playerView.setPlayer(userPostsActivity.exoplayer);
                    MediaItem fromUri = MediaItem.fromUri(Uri.parse(this.videoBaseUrl + this.videoNames.getString(i)));
                    // The HTTP source follows redirects between http and https. It is wrapped by
                    // DefaultDataSource and then by a cache source over Globals.mediaCache, so
                    // repeat plays can read from that cache.
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(userPostsActivity, httpFactory);
                    CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory().setCache(Globals.mediaCache).setUpstreamDataSourceFactory(dataSourceFactory).setFlags(2);
                    ProgressiveMediaSource createMediaSource = new ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(fromUri);
                    // The source is set first, then play-when-ready is requested, then prepare
                    // starts loading; playback begins once enough is buffered.
                    userPostsActivity.exoplayer.setMediaSource(createMediaSource, true);
                    userPostsActivity.exoplayer.setPlayWhenReady(true);
                    userPostsActivity.exoplayer.prepare();
                }
                // The fullscreen icon shows for every video row, whether or not the player is
                // attached.
                postViewHolder.fullscreenIv.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.postIv.setVisibility(View.INVISIBLE);
                postViewHolder.playerView.setVisibility(View.INVISIBLE);
                postViewHolder.fullscreenIv.setVisibility(View.INVISIBLE);
            }
            // These listeners are rebuilt on every bind, so each one carries this row's index and
            // holder rather than those of a recycled row.
            postViewHolder.fullscreenIv.setOnClickListener(new zd(19, this, postViewHolder));
            // The button is checked only when likedFlags holds 1; any other value unchecks it.
            postViewHolder.heartBtn.setChecked(this.likedFlags.getInt(i) == 1);
            postViewHolder.heartBtn.setOnClickListener(new zq(this, i, postViewHolder, 8));
            postViewHolder.postIv.setOnTouchListener(new PostImageTouchListener(this, postViewHolder, i));
            // The value is divided by 300 into five-minute steps, with 12, 288, 8640 and 103680
            // steps bounding hour, day, thirty-day month and twelve months. For example, 90000
            // gives 300 steps, and 300 / 288 = 1 day, left singular. The time is blank when the
            // string is not meaningful.
            if (Globals.isMeaningfulString(this.timestamps.getString(i))) {
                int i2 = this.timestamps.getInt(i) / 300;
                String str = "";

                if (i2 < 1) {
                    str = userPostsActivity.getString(R.string.srvrtime_now);
                } else if (i2 < 12) {
                    str = (i2 * 5) + " " + userPostsActivity.getString(R.string.srvrtime_minute_ago);
                    // In English the minute word is always pluralised, since this branch shows 5
                    // to 55 minutes; the other units get an s only when their count is above one.
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        String mstr = userPostsActivity.getString(R.string.srvrtime_minute);
                        str = str.replace(mstr, mstr + "s");
                    }
                } else if (i2 < 288) {
                    int aint = i2 / 12;
                    str = aint + " " + userPostsActivity.getString(R.string.srvrtime_hour_ago);
                    if (aint > 1 && Locale.getDefault().getLanguage().equals("en")) {
                        String mstr = userPostsActivity.getString(R.string.srvrtime_hour);
                        str = str.replace(mstr, mstr + "s");
                    }
                } else if (i2 < 8640) {
                    int aint = i2 / 288;
                    str = aint + " " + userPostsActivity.getString(R.string.srvrtime_day_ago);
                    if (aint > 1 && Locale.getDefault().getLanguage().equals("en")) {
                        String mstr = userPostsActivity.getString(R.string.srvrtime_day);
                        str = str.replace(mstr, mstr + "s");
                    }
                } else if (i2 < 103680) {
                    int aint = i2 / 8640;
                    str = aint + " " + userPostsActivity.getString(R.string.srvrtime_month_ago);
                    if (aint > 1 && Locale.getDefault().getLanguage().equals("en")) {
                        String mstr = userPostsActivity.getString(R.string.srvrtime_month);
                        str = str.replace(mstr, mstr + "s");
                    }
                }
                else {
                    str = userPostsActivity.getString(R.string.srvrtime_long_time_ago);
                }
                postViewHolder.timeTv.setText(str);
            } else {
                postViewHolder.timeTv.setText("");
            }
            // Empty text uses GONE so it takes no space, and is cleared so recycled text cannot
            // reappear.
            if (Globals.isMeaningfulString(this.postTexts.getString(i))) {
                postViewHolder.postTv.setVisibility(View.VISIBLE);
                postViewHolder.postTv.setText(this.postTexts.getString(i));
            } else {
                postViewHolder.postTv.setVisibility(View.GONE);
                postViewHolder.postTv.setText("");
            }
            // The counts are shown exactly as the strings stored in the arrays.
            postViewHolder.heartsNumTv.setText(this.heartCounts.getString(i));
            postViewHolder.commentsNumTv.setText(this.commentCounts.getString(i));
            // The owner picture and name get the same listener type with codes 1 and 2. Neither
            // listener gets a row index, since every row shares one owner.
            postViewHolder.userIv.setOnClickListener(new PostOwnerClickListener(this, 1));
            postViewHolder.userTv.setOnClickListener(new PostOwnerClickListener(this, 2));
            // The post id at this position is what the comment, count, hearts, options and
            // promote handlers receive.
            String postId = this.postIds.getString(i);
            postViewHolder.commentBtn.setOnClickListener(new UserPostActionClickListener(this, postId, 0));
            postViewHolder.commentsNumTv.setOnClickListener(new UserPostActionClickListener(this, postId, 1));
            postViewHolder.heartsNumTv.setOnClickListener(new UserPostActionClickListener(this, postId, 2));
            postViewHolder.optionsBtn.setOnClickListener(new zq(this, i, postId, 9));
            // There are three cases. A promoted post gets a red label with no click. Otherwise,
            // when the logged-in user id equals activity.user2, the row gets a gray promote label
            // with a click handler. For anyone else the label is gone.
            if (this.promotedFlags.getInt(i) == 1) {
                postViewHolder.hotTv.setVisibility(View.VISIBLE);
                postViewHolder.hotTv.setText(userPostsActivity.getString(R.string.userposts_frg_promoted));
                postViewHolder.hotTv.setTextColor(Color.RED);
                postViewHolder.hotTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(userPostsActivity, R.drawable.ic_baseline_whatshot_24), null);
                // The listener is cleared so a recycled holder cannot keep another row's promote
                // handler.
                postViewHolder.hotTv.setOnClickListener(null);
            } else if (Globals.getMyUserId(userPostsActivity).equals(userPostsActivity.user2)) {

                postViewHolder.hotTv.setVisibility(View.VISIBLE);
                postViewHolder.hotTv.setText(userPostsActivity.getString(R.string.userposts_frg_promote));
                postViewHolder.hotTv.setTextColor(Color.GRAY);
                postViewHolder.hotTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(userPostsActivity, R.drawable.ic_baseline_whatshotgray_24), null);
                postViewHolder.hotTv.setOnClickListener(new UserPostActionClickListener(this, postId, 3));
            } else {
                postViewHolder.hotTv.setVisibility(View.GONE);
                postViewHolder.hotTv.setOnClickListener(null);
            }
        } catch (JSONException e) {}
        // At i = 26, 56 and 86 the page number i / 30 + 1 is 1, 2 and 3. nlimit rises and
        // GetUserPosts runs only when that number exceeds the current nlimit, so rebinding the
        // same row does not fetch twice. This runs outside the try, so a JSON error does not block
        // paging.
        int i4 = i / 30;
        if (i % 30 == 26 && i4 + 1 > userPostsActivity.nlimit) {
            userPostsActivity.nlimit = i4 + 1;
            userPostsActivity.GetUserPosts();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Views are looked up once here and kept on the holder, so bind never calls findViewById.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_post, viewGroup, false);
        PostViewHolder2 postViewHolder = new PostViewHolder2(inflate);
        postViewHolder.userTv = inflate.findViewById(R.id.user_tv);
        postViewHolder.postTv = inflate.findViewById(R.id.post_tv);
        postViewHolder.userIv = inflate.findViewById(R.id.user_iv);
        postViewHolder.postIv = inflate.findViewById(R.id.post_iv);
        postViewHolder.fullscreenIv = inflate.findViewById(R.id.fullscreen_iv);
        postViewHolder.timeTv = inflate.findViewById(R.id.time_tv);
        postViewHolder.optionsBtn = inflate.findViewById(R.id.options_btn);
        postViewHolder.heartsNumTv = inflate.findViewById(R.id.heartsnum_tv);
        postViewHolder.commentsNumTv = inflate.findViewById(R.id.commentsnum_tv);
        postViewHolder.hotTv = inflate.findViewById(R.id.hot_tv);
        postViewHolder.heartBtn = inflate.findViewById(R.id.heart_btn);
        postViewHolder.commentBtn = inflate.findViewById(R.id.comment_btn);
        postViewHolder.heartView = inflate.findViewById(R.id.heart_view);
        PlayerView playerView = inflate.findViewById(R.id.playerview);
        postViewHolder.playerView = playerView;

        // The controller hides 1000 ms after it appears and does not show on its own; the
        // previous, next, rewind, fast-forward, subtitle and settings controls are hidden.
        playerView.setControllerShowTimeoutMs(1000);
        postViewHolder.playerView.setControllerAutoShow(false);
        postViewHolder.playerView.setShowBuffering(2);
        postViewHolder.playerView.setShowPreviousButton(false);
        postViewHolder.playerView.setShowNextButton(false);
        postViewHolder.playerView.setShowRewindButton(false);
        postViewHolder.playerView.setShowFastForwardButton(false);
        postViewHolder.playerView.setShowSubtitleButton(false);
        postViewHolder.playerView.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);
        return postViewHolder;
    }
}
