package ir.tapsell.plus;

import android.app.Activity;
import android.view.View;

import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.PostsAdapter;

/**
 * Avatar (kind 1) and name (kind 2) clicks of a post list that shows one user's posts
 * (PostsAdapter in UserPostsActivity, MyPostsAdapter in MyPostsActivity): both go back to the
 * profile the list was opened from.
 */
public final class PostOwnerClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public PostOwnerClickListener(PostsAdapter adapter, int kind) {
        this.activity = adapter.activity;
        this.kind = kind;
    }

    public PostOwnerClickListener(MyPostsAdapter adapter, int kind) {
        this.activity = adapter.activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
