package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.ralvato.bodochat.FollowersActivity;
import com.ralvato.bodochat.FollowersAdapter;
import com.ralvato.bodochat.FollowersAdapter2;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.LoginActivity;
import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.MyPostsViewHolder;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostViewHolder;
import com.ralvato.bodochat.PostViewHolder2;
import com.ralvato.bodochat.PostsAdapter;
import com.ralvato.bodochat.R;
import com.ralvato.bodochat.UserFollowingsAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow buttons, heart buttons and the post options button of several lists. kind fixes the
 * adapter and what value and arg hold: 1 FollowersAdapter2, 6 FollowersAdapter and
 * 7 UserFollowingsAdapter get the follow status and the user id; 3 PostAdapter, 4 MyPostsAdapter
 * and 8 PostsAdapter get the row and its holder; 9 PostsAdapter gets the row and the post id.
 * Follow status: 1 following, 0 requested, anything else not following.
 */
public final class zq implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final int value;
    public final Object arg;
    public final int kind;

    public zq(RecyclerView.Adapter adapter, int value, Object arg, int kind) {
        this.adapter = adapter;
        this.value = value;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int value = this.value;
        try {
            switch (this.kind) {
                case 1: {
                    FollowersAdapter2 followersAdapter2 = (FollowersAdapter2) this.adapter;
                    String userId = (String) this.arg;
                    FollowersActivity activity = followersAdapter2.activity;
                    if (value == 0 || value == 1) {
                        // Unfollowing (or cancelling a request) asks first; the confirm button
                        // sends it.
                        Dialog dialog = new Dialog(activity, R.style.dialogAnim);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        dialog.setContentView(R.layout.dialog_unfollow);
                        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 0));
                        dialog.findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(followersAdapter2, dialog, userId, 0));
                        dialog.show();
                    } else {
                        activity.progressDialog.show();
                        activity.stringRequestFollow = new p1(followersAdapter2, response -> onFollowersResponse(followersAdapter2, response), error -> onFollowersError(followersAdapter2, error), userId);
                        activity.stringRequestFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        activity.stringRequestFollow.setTag("FollowersActivity");
                        activity.requestQueue.add(activity.stringRequestFollow);
                    }
                    return;
                }
                case 3: {
                    // The button has already toggled itself: checked means a new heart. The count
                    // and flag change here; the server answer changes nothing on screen.
                    PostAdapter postAdapter = (PostAdapter) this.adapter;
                    PostViewHolder holder = (PostViewHolder) this.arg;
                    if (holder.heartButton.isChecked()) {
                        postAdapter.fragment.HeartPost(postAdapter.postIds.getString(value));
                        holder.heartsCountView.setText(String.valueOf(Integer.parseInt(holder.heartsCountView.getText().toString()) + 1));
                        postAdapter.likedFlags.put(value, 1);
                        postAdapter.heartCounts.put(value, postAdapter.heartCounts.getInt(value) + 1);
                    } else {
                        postAdapter.fragment.UnHeartPost(postAdapter.postIds.getString(value));
                        holder.heartsCountView.setText(String.valueOf(Integer.parseInt(holder.heartsCountView.getText().toString()) - 1));
                        postAdapter.likedFlags.put(value, 0);
                        postAdapter.heartCounts.put(value, postAdapter.heartCounts.getInt(value) - 1);
                    }
                    return;
                }
                case 4: {
                    MyPostsAdapter myPostsAdapter = (MyPostsAdapter) this.adapter;
                    MyPostsViewHolder holder = (MyPostsViewHolder) this.arg;
                    if (holder.heartButton.isChecked()) {
                        myPostsAdapter.activity.HeartPost(myPostsAdapter.postids.getString(value));
                        holder.heartsNum.setText(String.valueOf(Integer.parseInt(holder.heartsNum.getText().toString()) + 1));
                        myPostsAdapter.likedFlags.put(value, 1);
                        myPostsAdapter.heartnum.put(value, myPostsAdapter.heartnum.getInt(value) + 1);
                    } else {
                        myPostsAdapter.activity.UnHeartPost(myPostsAdapter.postids.getString(value));
                        holder.heartsNum.setText(String.valueOf(Integer.parseInt(holder.heartsNum.getText().toString()) - 1));
                        myPostsAdapter.likedFlags.put(value, 0);
                        myPostsAdapter.heartnum.put(value, myPostsAdapter.heartnum.getInt(value) - 1);
                    }
                    return;
                }
                case 6: {
                    FollowersAdapter followersAdapter = (FollowersAdapter) this.adapter;
                    if (value == 0 || value == 1) {
                        followersAdapter.activity.UnFollow((String) this.arg);
                    } else {
                        followersAdapter.activity.Follow((String) this.arg);
                    }
                    return;
                }
                case 7: {
                    UserFollowingsAdapter userFollowingsAdapter = (UserFollowingsAdapter) this.adapter;
                    if (value == 0 || value == 1) {
                        userFollowingsAdapter.activity.UnFollow((String) this.arg);
                    } else {
                        userFollowingsAdapter.activity.Follow((String) this.arg);
                    }
                    return;
                }
                case 8: {
                    PostsAdapter postsAdapter = (PostsAdapter) this.adapter;
                    PostViewHolder2 holder = (PostViewHolder2) this.arg;
                    if (holder.heartBtn.isChecked()) {
                        postsAdapter.activity.HeartPost(postsAdapter.postIds.getString(value));
                        holder.heartsNumTv.setText(String.valueOf(Integer.parseInt(holder.heartsNumTv.getText().toString()) + 1));
                        postsAdapter.likedFlags.put(value, 1);
                        postsAdapter.heartCounts.put(value, postsAdapter.heartCounts.getInt(value) + 1);
                    } else {
                        postsAdapter.activity.UnHeartPost(postsAdapter.postIds.getString(value));
                        holder.heartsNumTv.setText(String.valueOf(Integer.parseInt(holder.heartsNumTv.getText().toString()) - 1));
                        postsAdapter.likedFlags.put(value, 0);
                        postsAdapter.heartCounts.put(value, postsAdapter.heartCounts.getInt(value) - 1);
                    }
                    return;
                }
                default: {
                    // Options of a post: on the viewer's own page remove and edit, otherwise
                    // report.
                    PostsAdapter postsAdapter = (PostsAdapter) this.adapter;
                    boolean own = Globals.getMyUserId(postsAdapter.activity) != null
                            && Globals.getMyUserId(postsAdapter.activity).equals(postsAdapter.activity.user2);
                    PopupMenu options = new PopupMenu(postsAdapter.activity, view);
                    options.getMenuInflater().inflate(R.menu.post_options_menu, options.getMenu());
                    options.getMenu().findItem(R.id.menu_report).setVisible(!own);
                    options.getMenu().findItem(R.id.menu_premove).setVisible(own);
                    options.getMenu().findItem(R.id.menu_pedit).setVisible(own);
                    options.setOnMenuItemClickListener(new ActionDispatcher(postsAdapter, value, (String) this.arg, 9));
                    options.show();
                    return;
                }
            }
        } catch (JSONException | NumberFormatException ignored) {
            // a row whose values can't be read does nothing
        }
    }

    /**
     * Answer of a follow, unfollow or remove-follower request of FollowersActivity: success
     * reloads the list (which dismisses the progress dialog), failure shows the server's message.
     */
    public static void onFollowersResponse(FollowersAdapter2 adapter, String response) {
        FollowersActivity activity = adapter.activity;
        try {
            JSONObject job = new JSONObject(response);
            boolean status = job.getBoolean("status");
            int stnum = job.getInt("stnum");
            String msg = Globals.getServerMessage(activity, stnum, R.string.followers_act_error_try);
            if (!job.getBoolean("allowed")) {
                Globals.setMyUserName(activity, null);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            if (status) {
                activity.GetFollowers();
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.followers_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    public static void onFollowersError(FollowersAdapter2 adapter, VolleyError error) {
        FollowersActivity activity = adapter.activity;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.followers_act_error_try), Toast.LENGTH_LONG).show();
    }
}
