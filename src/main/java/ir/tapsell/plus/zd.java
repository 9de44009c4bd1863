package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.android.volley.DefaultRetryPolicy;
import com.ralvato.bodochat.FollowersActivity;
import com.ralvato.bodochat.FollowersAdapter2;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.HomeFragment;
import com.ralvato.bodochat.MembersAdapter;
import com.ralvato.bodochat.MyPostsActivity;
import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.MyPostsViewHolder;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.NotifsAdapter;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostViewHolder;
import com.ralvato.bodochat.PostViewHolder2;
import com.ralvato.bodochat.PostsAdapter;
import com.ralvato.bodochat.ProfileActivity;
import com.ralvato.bodochat.R;
import com.ralvato.bodochat.UserFragment;
import com.ralvato.bodochat.UserPostsActivity;

import org.json.JSONObject;

/**
 * Click listener of several screens; kind fixes what target and arg hold:
 * 4 FollowersAdapter2 + follower id (remove follower), 5 MembersAdapter + member,
 * 7 PostAdapter + PostViewHolder, 10 MyPostsAdapter + MyPostsViewHolder and 19 PostsAdapter +
 * PostViewHolder2 (video full screen), 11 NewChatActivity + ad link, 12 NotifsAdapter + user id
 * (profile), 18 UserFragment + penalty dialog.
 */
public final class zd implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object arg;

    public zd(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                // Asks first; the confirm button sends the removal.
                FollowersAdapter2 adapter = (FollowersAdapter2) this.target;
                String followerId = (String) this.arg;
                Dialog dialog = new Dialog(adapter.activity, R.style.dialogAnim);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setContentView(R.layout.dialog_remove_follower);
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 0));
                dialog.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
                    dialog.dismiss();
                    FollowersActivity activity = adapter.activity;
                    activity.progressDialog.show();
                    activity.stringRequestUnFollow = new p1(adapter, response -> zq.onFollowersResponse(adapter, response), error -> zq.onFollowersError(adapter, error), followerId, (byte) 0);
                    activity.stringRequestUnFollow.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    activity.stringRequestUnFollow.setTag("FollowersActivity");
                    activity.requestQueue.add(activity.stringRequestUnFollow);
                });
                dialog.show();
                return;
            }
            case 5:
                GroupActivity.onMemberClick((MembersAdapter) this.target, (JSONObject) this.arg, view);
                return;
            case 7: {
                HomeFragment fragment = ((PostAdapter) this.target).fragment;
                showFullscreen(fragment.exoplayer, ((PostViewHolder) this.arg).playerView, fragment.fsdplayerview, fragment.fullscreenDialog);
                return;
            }
            case 10: {
                MyPostsActivity activity = ((MyPostsAdapter) this.target).activity;
                showFullscreen(activity.exoplayer, ((MyPostsViewHolder) this.arg).playerView, activity.fsdplayerview, activity.fullscreenDialog);
                return;
            }
            case 11:
                NewChatActivity.openAdLink((NewChatActivity) this.target, (String) this.arg, view);
                return;
            case 12: {
                NotifsAdapter adapter = (NotifsAdapter) this.target;
                Intent intent = new Intent(adapter.activity, ProfileActivity.class);
                intent.putExtra("user2", (String) this.arg);
                adapter.activity.startActivity(intent);
                return;
            }
            case 18:
                UserFragment.dismissAndPurchaseStatic((UserFragment) this.target, (Dialog) this.arg, view);
                return;
            default: {
                UserPostsActivity activity = ((PostsAdapter) this.target).activity;
                showFullscreen(activity.exoplayer, ((PostViewHolder2) this.arg).playerView, activity.fsdplayerview, activity.fullscreenDialog);
                return;
            }
        }
    }

    /**
     * Moves the shared player from the row to the full-screen dialog, and back when the dialog
     * closes.
     */
    private static void showFullscreen(ExoPlayer player, PlayerView rowView, PlayerView fullscreenView, Dialog fullscreenDialog) {
        PlayerView.switchTargetView(player, rowView, fullscreenView);
        fullscreenDialog.setOnDismissListener(dialog -> PlayerView.switchTargetView(player, fullscreenView, rowView));
        fullscreenDialog.show();
    }
}
