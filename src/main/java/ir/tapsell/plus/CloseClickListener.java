package ir.tapsell.plus;

import android.app.Activity;
import android.view.View;

/**
 * Close button of a list screen (UserFollowingsActivity kind 2, UserPostsActivity kind 3): both
 * kinds go back.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public CloseClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
