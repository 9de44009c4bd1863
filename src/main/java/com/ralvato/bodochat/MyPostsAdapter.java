/*
 * Binds posts held in parallel JSON arrays into rows of recycler_item_post, reading index position
 * from every array for a row. onCreateViewHolder inflates a row once, caches its child views in a
 * MyPostsViewHolder and configures the player view; onBindViewHolder then fills and rewires that
 * holder each time it is reused. Avatar and name come from the activity rather than the arrays, so
 * every row shows the same owner. Video rows share the activity's one player, attached to the
 * selected row or, while nothing is selected, to activity.pitem. Binding a fixed row in each
 * 30-item page raises activity.nlimit and calls GetMyPosts, which is how more posts are requested.
 */
package com.ralvato.bodochat;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import ir.tapsell.plus.PostImageTouchListener;
import ir.tapsell.plus.PostOwnerClickListener;
import ir.tapsell.plus.PostActionClickListener;
import ir.tapsell.plus.zd;
import ir.tapsell.plus.zq;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class MyPostsAdapter extends RecyclerView.Adapter {
    public final MyPostsActivity activity;
    /**
     * Its length is the row count, so every other array must be at least as long or binding a late
     * row throws JSONException.
     */
    public JSONArray imgnames;
    /**
     * Prefix joined to a video name, both for the preview image and for the stream URI.
     */
    public String post_url;
    public JSONArray vidnames;
    public JSONArray captions;
    /**
     * 1 shows the heart as checked; any other value unchecks it.
     */
    public JSONArray likedFlags;
    public JSONArray heartnum;
    public JSONArray commentnum;
    /**
     * 0 hides the comment button and count for that row.
     */
    public JSONArray commentsEnabled;
    public JSONArray postids;
    /**
     * Read as an age in seconds; a blank entry leaves the time text empty.
     */
    public JSONArray timestamps;
    /**
     * 1 marks a promoted post; any other value offers the promote action.
     */
    public JSONArray promotes;
    /**
     * -1 means no row holds the player; any other value is the row that shows it.
     */
    public int selectedPosition = -1;

    /**
     * Keeps the given array references, so the adapter sees later changes to those same arrays.
     */
    public MyPostsAdapter(MyPostsActivity activity, JSONArray imgnames, String post_url, JSONArray vidnames, JSONArray captions, JSONArray likedFlags,
                          JSONArray heartnum, JSONArray commentnum, JSONArray commentsEnabled, JSONArray postids, JSONArray timestamps, JSONArray promotes) {
        this.activity = activity;
        this.imgnames = imgnames;
        this.post_url = post_url;
        this.vidnames = vidnames;
        this.captions = captions;
        this.likedFlags = likedFlags;
        this.heartnum = heartnum;
        this.commentnum = commentnum;
        this.commentsEnabled = commentsEnabled;
        this.postids = postids;
        this.timestamps = timestamps;
        this.promotes = promotes;
    }

    @Override
    public int getItemCount() {
        // Only imgnames sets the count; the other arrays are not checked here.
        return imgnames.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_post, parent, false);

        MyPostsViewHolder itemViewHolder = new MyPostsViewHolder(view);//create viewholder
        itemViewHolder.userName = view.findViewById(R.id.user_tv);
        itemViewHolder.postText = view.findViewById(R.id.post_tv);
        itemViewHolder.userImage = view.findViewById(R.id.user_iv);
        itemViewHolder.postImage = view.findViewById(R.id.post_iv);
        itemViewHolder.fullscreenButton = view.findViewById(R.id.fullscreen_iv);
        itemViewHolder.timeText = view.findViewById(R.id.time_tv);
        itemViewHolder.optionsButton = view.findViewById(R.id.options_btn);
        itemViewHolder.heartsNum = view.findViewById(R.id.heartsnum_tv);
        itemViewHolder.commentsNum = view.findViewById(R.id.commentsnum_tv);
        itemViewHolder.hotText = view.findViewById(R.id.hot_tv);
        itemViewHolder.heartButton = view.findViewById(R.id.heart_btn);
        itemViewHolder.commentButton = view.findViewById(R.id.comment_btn);
        itemViewHolder.heartView = view.findViewById(R.id.heart_view);
        itemViewHolder.playerView = view.findViewById(R.id.playerview);
        // The controller hides after one second and appears only on touch; previous, next, rewind,
        // fast-forward and subtitle buttons are hidden since each row holds a single clip.
        itemViewHolder.playerView.setControllerShowTimeoutMs(1000);
        itemViewHolder.playerView.setControllerAutoShow(false);
        itemViewHolder.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        itemViewHolder.playerView.setShowPreviousButton(false);
        itemViewHolder.playerView.setShowNextButton(false);
        itemViewHolder.playerView.setShowRewindButton(false);
        itemViewHolder.playerView.setShowFastForwardButton(false);
        itemViewHolder.playerView.setShowSubtitleButton(false);

        // The settings button lives inside the media3 controller layout, so it is found through
        // the player view; INVISIBLE keeps its space in that layout.
        View settingBtn = itemViewHolder.playerView.findViewById(androidx.media3.ui.R.id.exo_settings);
        settingBtn.setVisibility(View.INVISIBLE);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyPostsViewHolder instholder = (MyPostsViewHolder) holder;
        // Any JSONException ends binding for this row silently, leaving later views as the
        // recycled holder last had them; the paging check below still runs.
        try {
            // Both branches set visibility because holders are recycled; a row with comments on
            // would otherwise inherit GONE from an earlier row with them off.
            if(commentsEnabled.getInt(position) == 0) {
                instholder.commentButton.setVisibility(View.GONE);
                instholder.commentsNum.setVisibility(View.GONE);
            }else{
                instholder.commentButton.setVisibility(View.VISIBLE);
                instholder.commentsNum.setVisibility(View.VISIBLE);
            }

            // The avatar URL is built from the activity's profile name, not from the arrays, so it
            // is the same for every row.
            RequestBuilder reqb = Glide.with(activity).load(Globals.getImagesUrl(this.activity)+activity.glob_profile);
            reqb.into(instholder.userImage);

            if(Globals.isMeaningfulString(activity.glob_name))instholder.userName.setText(activity.glob_name); else instholder.userName.setText("");
            // The online dot goes on the right by default; the English-locale call replaces all
            // four drawables and moves it to the left.
            instholder.userName.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(activity, R.drawable.green_online),null);
            if(Locale.getDefault().getLanguage().equals("en"))instholder.userName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.green_online),null,null,null);

            // An image name wins over a video name, so a post with both is shown as an image and
            // gets no fullscreen button.
            if(Globals.isMeaningfulString(this.imgnames.getString(position))) {
                instholder.postImage.setVisibility(View.VISIBLE);
                instholder.playerView.setVisibility(View.INVISIBLE);
                reqb = Glide.with(activity).load(Globals.getProfileImagesUrl(this.activity)+this.imgnames.getString(position));
                reqb.into(instholder.postImage);
                instholder.fullscreenButton.setVisibility(View.INVISIBLE);
            }else if(Globals.isMeaningfulString(this.vidnames.getString(position))){
                instholder.postImage.setVisibility(View.VISIBLE);
                instholder.playerView.setVisibility(View.INVISIBLE);
                reqb = Glide.with(activity).load(this.post_url+this.vidnames.getString(position));
                reqb.into(instholder.postImage);
                // The selected row swaps its preview for the player view and attaches the
                // activity's shared player.
                if(this.selectedPosition == position){
                    instholder.postImage.setVisibility(View.INVISIBLE);
                    instholder.playerView.setVisibility(View.VISIBLE);
                    instholder.playerView.setPlayer(activity.exoplayer);
                }
                // With no row selected, the pitem row autoplays: it attaches the player and loads
                // its clip; this repeats on every rebind of that row while selectedPosition is
                // still -1.
                if(position == activity.pitem && selectedPosition == -1){
                    instholder.postImage.setVisibility(View.INVISIBLE);
                    instholder.playerView.setVisibility(View.VISIBLE);
                    instholder.playerView.setPlayer(activity.exoplayer);
                    MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(this.post_url+this.vidnames.getString(position))).build();
                    // Redirects between http and https are followed for the video download.
                    DataSource.Factory httpsDataSourceFactory = new DefaultHttpDataSource.Factory()
                            .setAllowCrossProtocolRedirects(true);
                    // Reads go through Globals.mediaCache; FLAG_IGNORE_CACHE_ON_ERROR sends the
                    // request to the network if the cache fails.
                    DataSource.Factory cacheDataSourceFactory =
                            new CacheDataSource.Factory()
                                    .setCache(Globals.mediaCache)
                                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(activity, httpsDataSourceFactory))
                                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                    MediaSource videoSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                            .createMediaSource(mediaItem);
                    // Passing true resets the playback position; playWhenReady is set before
                    // prepare so play starts once enough is buffered.
                    activity.exoplayer.setMediaSource(videoSource,true);
                    activity.exoplayer.setPlayWhenReady(true);
                    activity.exoplayer.prepare();
                }
                instholder.fullscreenButton.setVisibility(View.VISIBLE);
            }else{
                // A post with neither image nor video hides the preview, the player and the
                // fullscreen button.
                instholder.postImage.setVisibility(View.INVISIBLE);
                instholder.playerView.setVisibility(View.INVISIBLE);
                instholder.fullscreenButton.setVisibility(View.INVISIBLE);
            }

            instholder.fullscreenButton.setOnClickListener(new zd(10,this,instholder));

            // Both branches set the state because a recycled holder keeps the previous row's
            // checked state.
            if(this.likedFlags.getInt(position) == 1) {
                instholder.heartButton.setChecked(true);
            } else {
                instholder.heartButton.setChecked(false);
            }
            int finalPosition1 = position;
            // A new listener is set on every bind so a recycled holder never acts on its earlier
            // position.
            instholder.heartButton.setOnClickListener(new zq(this,position,instholder,4));

            int finalPosition2 = position;
            instholder.postImage.setOnTouchListener(new PostImageTouchListener(this,instholder,finalPosition2));

            String timeago = "";
            if(Globals.isMeaningfulString(this.timestamps.getString(position)))
            {
                // age of the post in five-minute steps
                int eachwait = 300;
                // Example: 4000 gives 13 steps; 13 is not below 12 but is below 288, so the text
                // is 13/12 = 1 hour ago, singular. Bands: under 1 step now, under 12 minutes,
                // under 288 (a day) hours, under 8640 (30 days) days, under 103680 (360 days)
                // months.
                int post_diff = this.timestamps.getInt(position)/eachwait;
                if(post_diff < 1)
                    timeago = activity.getString(R.string.srvrtime_now);
                else if(post_diff < 12) {
                    // Minutes count in fives, so the count is at least 5 and English always gets
                    // the plural "s" added to the minute word.
                    timeago = (post_diff * 5) + " " + activity.getString(R.string.srvrtime_minute_ago);
                    if(Locale.getDefault().getLanguage().equals("en"))timeago = timeago.replace(activity.getString(R.string.srvrtime_minute),activity.getString(R.string.srvrtime_minute)+"s");
                }else if(post_diff < 288)
                {
                    timeago = (post_diff / 12) + " " + activity.getString(R.string.srvrtime_hour_ago);
                    // Hours, days and months get the English plural only when the count is above
                    // 1.
                    if(post_diff/12 > 1){
                        if(Locale.getDefault().getLanguage().equals("en"))timeago = timeago.replace(activity.getString(R.string.srvrtime_hour),activity.getString(R.string.srvrtime_hour)+"s");
                    }
                }else if(post_diff < 8640)
                {
                    timeago = post_diff / 288 + " " + activity.getString(R.string.srvrtime_day_ago);
                    if(post_diff/288 > 1){
                        if(Locale.getDefault().getLanguage().equals("en"))timeago = timeago.replace(activity.getString(R.string.srvrtime_day),activity.getString(R.string.srvrtime_day)+"s");
                    }
                }else if(post_diff < 103680)
                {
                    timeago = (post_diff / 8640) + " " + activity.getString(R.string.srvrtime_month_ago);
                    if(post_diff/8640 > 1){
                        if(Locale.getDefault().getLanguage().equals("en"))timeago = timeago.replace(activity.getString(R.string.srvrtime_month),activity.getString(R.string.srvrtime_month)+"s");
                    }
                }else
                {
                    timeago = activity.getString(R.string.srvrtime_long_time_ago);
                }
                instholder.timeText.setText(timeago);
            } else {
                instholder.timeText.setText("");
            }

            // GONE collapses the caption's space when there is no text.
            if(Globals.isMeaningfulString(this.captions.getString(position)))
            {
                instholder.postText.setVisibility(View.VISIBLE);
                instholder.postText.setText(this.captions.getString(position));
            } else {
                instholder.postText.setVisibility(View.GONE);
                instholder.postText.setText("");
            }
            // Counts are shown exactly as the strings stored in the arrays.
            instholder.heartsNum.setText(this.heartnum.getString(position));
            instholder.commentsNum.setText(this.commentnum.getString(position));

            // Owner clicks carry only a code, 1 for the avatar and 2 for the name, since all rows
            // share the same owner.
            instholder.userImage.setOnClickListener(new ir.tapsell.plus.PostOwnerClickListener(this,1));
            instholder.userName.setOnClickListener(new ir.tapsell.plus.PostOwnerClickListener(this,2));

            // Each action listener gets the post id and a code: 0 comment button, 1 comment count,
            // 2 heart count, 3 options.
            instholder.commentButton.setOnClickListener(new PostActionClickListener(this,this.postids.getString(position),0));
            instholder.commentsNum.setOnClickListener(new PostActionClickListener(this,this.postids.getString(position),1));
            instholder.heartsNum.setOnClickListener(new PostActionClickListener(this,this.postids.getString(position),2));
            instholder.optionsButton.setOnClickListener(new PostActionClickListener(this,this.postids.getString(position),3));

            // A promoted post shows a red label with no click listener, clearing any listener left
            // from a recycled row; otherwise a gray label sends code 4 for that post id.
            if(promotes.getInt(finalPosition1) == 1) {
                instholder.hotText.setVisibility(View.VISIBLE);
                instholder.hotText.setText(activity.getString(R.string.myposts_act_promoted));
                instholder.hotText.setTextColor(Color.RED);
                instholder.hotText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ic_baseline_whatshot_24), null);
                instholder.hotText.setOnClickListener(null);
            }else{
                instholder.hotText.setVisibility(View.VISIBLE);
                instholder.hotText.setText(activity.getString(R.string.myposts_act_promote));
                instholder.hotText.setTextColor(Color.GRAY);
                instholder.hotText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ic_baseline_whatshotgray_24), null);
                instholder.hotText.setOnClickListener(new PostActionClickListener(this,this.postids.getString(position),4));
            }
        } catch (JSONException e) {
        }

        // load the next page of posts when nearing the end of the current one
        if (position % 30 == 26) {
            int ref_limit = (position / 30 )+ 1;
            if(ref_limit > activity.nlimit )
            {
                activity.nlimit = ref_limit;
                activity.GetMyPosts();
            }
        }

    }

}
