/*
 * Click handler for the action buttons of one post in MyPostsAdapter; actionType, fixed at
 * construction, decides which screen or menu a click opens. Each branch uses the adapter's
 * activity to build and start an intent, or to show a popup menu anchored to the clicked view,
 * carrying the post id along.
 */
package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.PostHeartsActivity;
import com.ralvato.bodochat.PromoteActivity;
import com.ralvato.bodochat.R;

public final class PostActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final MyPostsAdapter host;
    public final String postId;

    public PostActionClickListener(MyPostsAdapter adapter, String postId, int actionType) {
        this.actionType = actionType;
        this.host = adapter;
        this.postId = postId;
    }

    @Override
    public final void onClick(View v) {
        // Types 0 and 1 both open CommentsActivity with the post id and the activity's glob_user
        // as owner; 2 opens PostHeartsActivity with only the post id; 3 shows the options menu;
        // any other value opens PromoteActivity.
        switch (this.actionType) {
            case 0: {
                MyPostsAdapter adapter = this.host;
                Intent toHeartsIntent = new Intent(adapter.activity, CommentsActivity.class);
                toHeartsIntent.putExtra("post", this.postId);
                toHeartsIntent.putExtra("owner", adapter.activity.glob_user);
                adapter.activity.startActivity(toHeartsIntent);
                return;
            }
            case 1: {
                MyPostsAdapter adapter = this.host;
                Intent toHeartsIntent = new Intent(adapter.activity, CommentsActivity.class);
                toHeartsIntent.putExtra("post", this.postId);
                toHeartsIntent.putExtra("owner", adapter.activity.glob_user);
                adapter.activity.startActivity(toHeartsIntent);
                return;
            }
            case 2: {
                MyPostsAdapter adapter = this.host;
                Intent toHeartsIntent = new Intent(adapter.activity, PostHeartsActivity.class);
                toHeartsIntent.putExtra("post", this.postId);
                adapter.activity.startActivity(toHeartsIntent);
                return;
            }
            case 3: {
                MyPostsAdapter adapter = this.host;
                // The menu is anchored to the clicked view v, and its item clicks go to a
                // DispatchListener of type 27 that gets the adapter and post id to act on.
                PopupMenu options = new PopupMenu(adapter.activity, v);
                options.getMenuInflater().inflate(R.menu.mpost_options_menu, options.getMenu());
                options.setOnMenuItemClickListener(new DispatchListener(27, adapter, this.postId));
                options.show();
                return;
            }
            default: {
                MyPostsAdapter adapter = this.host;
                Intent s = new Intent(adapter.activity, PromoteActivity.class);
                s.putExtra("post", this.postId);
                adapter.activity.startActivity(s);
                return;
            }
        }
    }
}
