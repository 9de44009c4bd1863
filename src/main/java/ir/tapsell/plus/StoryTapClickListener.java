package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.StoryActivity;
import com.ralvato.bodochat.StoryPagerAdapter;

/**
 * StoryPagerAdapter's tap zones on the page at position: kind 0 shows the next story, or closes
 * the viewer after the last one; kind 1 shows the previous story, if any.
 */
public final class StoryTapClickListener implements View.OnClickListener {

    public final int position;
    public final int kind;

    public StoryTapClickListener(int position, int kind) {
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StoryPagerAdapter adapter = (StoryPagerAdapter) StoryActivity.view_pager.getAdapter();
        switch (this.kind) {
            case 0:
                if (this.position < adapter.getCount() - 1) {
                    StoryActivity.view_pager.setCurrentItem(this.position + 1);
                } else {
                    adapter.activity.finish();
                }
                return;
            default:
                if (this.position > 0) {
                    StoryActivity.view_pager.setCurrentItem(this.position - 1);
                }
                return;
        }
    }
}
