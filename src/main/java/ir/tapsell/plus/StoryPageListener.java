package ir.tapsell.plus;

import androidx.viewpager.widget.ViewPager;

import com.ralvato.bodochat.StoryActivity;

/**
 * StoryActivity's page listener: a newly shown story is reported as seen and gets a fresh run of
 * the story timer.
 */
public final class StoryPageListener implements ViewPager.OnPageChangeListener {

    public final StoryActivity activity;
    public final String[] storyIds;

    public StoryPageListener(StoryActivity activity, String[] storyIds) {
        this.activity = activity;
        this.storyIds = storyIds;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.storyIds != null) {
            this.activity.SeenStory(this.storyIds[position]);
        }
        this.activity.countDownTimer.cancel();
        this.activity.countDownTimer.start();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
