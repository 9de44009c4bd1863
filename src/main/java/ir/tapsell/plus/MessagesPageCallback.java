package ir.tapsell.plus;

import androidx.viewpager2.widget.ViewPager2;

import com.ralvato.bodochat.MessagesFragment;

/**
 * Page listener of the messages screen: a page reached by swiping selects its tab.
 */
public final class MessagesPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MessagesFragment fragment;

    public MessagesPageCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        MessagesFragment.tabs.selectTab(MessagesFragment.tabs.getTabAt(position));
    }
}
