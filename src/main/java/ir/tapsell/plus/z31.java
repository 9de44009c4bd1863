package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.PostsAdapter;

/**
 * PostsAdapter's avatar (kind 1) and name (kind 2) clicks. Every row belongs to the user whose
 * profile opened UserPostsActivity, so both go back to that profile.
 */
public final class z31 implements View.OnClickListener {

    public final PostsAdapter adapter;
    public final int kind;

    public z31(PostsAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
            default:
                this.adapter.activity.onBackPressed();
                return;
        }
    }
}
