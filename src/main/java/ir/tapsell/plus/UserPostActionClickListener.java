package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.PostHeartsActivity;
import com.ralvato.bodochat.PostsAdapter;
import com.ralvato.bodochat.PromoteActivity;

/**
 * PostsAdapter's post buttons, the twin of PostActionClickListener: kinds 0 (comment button) and
 * 1 (comment count) open the comments, 2 (heart count) opens the hearts list and 3 (promote label)
 * opens promotion.
 */
public final class UserPostActionClickListener implements View.OnClickListener {

    public final PostsAdapter adapter;
    public final String postId;
    public final int kind;

    public UserPostActionClickListener(PostsAdapter adapter, String postId, int kind) {
        this.adapter = adapter;
        this.postId = postId;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1: {
                Intent intent = new Intent(adapter.activity, CommentsActivity.class);
                intent.putExtra("post", this.postId);
                // Every row belongs to the user whose posts are listed.
                intent.putExtra("owner", adapter.activity.user2);
                adapter.activity.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(adapter.activity, PostHeartsActivity.class);
                intent.putExtra("post", this.postId);
                adapter.activity.startActivity(intent);
                return;
            }
            default: {
                Intent intent = new Intent(adapter.activity, PromoteActivity.class);
                intent.putExtra("post", this.postId);
                adapter.activity.startActivity(intent);
                return;
            }
        }
    }
}
