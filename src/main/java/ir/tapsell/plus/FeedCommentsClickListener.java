package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.PostAdapter;

/**
 * Home feed comment button (kind 0) and comments count (kind 1): both open the post's comments,
 * with the post owner's id as "owner".
 */
public final class FeedCommentsClickListener implements View.OnClickListener {
    public final int kind;
    public final PostAdapter adapter;
    public final String postId;
    public final String ownerId;

    public FeedCommentsClickListener(int kind, PostAdapter postAdapter, String postId, String ownerId) {
        this.kind = kind;
        this.adapter = postAdapter;
        this.postId = postId;
        this.ownerId = ownerId;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds do the same.
        Intent intent = new Intent(adapter.fragment.requireActivity(), CommentsActivity.class);
        intent.putExtra("post", this.postId);
        intent.putExtra("owner", this.ownerId);
        adapter.fragment.startActivity(intent);
    }
}
