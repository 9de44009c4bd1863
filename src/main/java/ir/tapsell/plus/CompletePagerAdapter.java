package ir.tapsell.plus;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * CompleteActivity's pager: the five profile pages, in the order of the given array.
 */
public final class CompletePagerAdapter extends FragmentStateAdapter {
    public final Fragment[] fragments;

    public CompletePagerAdapter(FragmentActivity activity, Fragment[] fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return this.fragments[position];
    }

    @Override
    public final int getItemCount() {
        return 5;
    }
}
