package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostHeartsActivity;
import com.ralvato.bodochat.ProfileActivity;
import com.ralvato.bodochat.PromoteActivity;

/**
 * Home feed row clicks. Kinds 0 (avatar) and 1 (name) get the owner's user id and open the
 * profile; kind 2 (hearts count) and 3 (promote label) get the post id and open the post's hearts
 * or its promotion.
 */
public final class FeedRowClickListener implements View.OnClickListener {
    public final int kind;
    public final PostAdapter adapter;
    public final String id;

    public FeedRowClickListener(PostAdapter postAdapter, String id, int kind) {
        this.kind = kind;
        this.adapter = postAdapter;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1: {
                Intent intent = new Intent(adapter.fragment.requireActivity(), ProfileActivity.class);
                intent.putExtra("user2", this.id);
                adapter.fragment.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(adapter.fragment.requireActivity(), PostHeartsActivity.class);
                intent.putExtra("post", this.id);
                adapter.fragment.startActivity(intent);
                return;
            }
            default: {
                Intent intent = new Intent(adapter.fragment.requireActivity(), PromoteActivity.class);
                intent.putExtra("post", this.id);
                adapter.fragment.startActivity(intent);
                return;
            }
        }
    }
}
