package ir.tapsell.plus;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * LoginActivity's pager: the three login pages, always the same instances.
 */
public final class LoginPagerAdapter extends FragmentStateAdapter {
    public final Fragment fragment1;
    public final Fragment fragment2;
    public final Fragment fragment3;

    public LoginPagerAdapter(FragmentActivity activity, Fragment fragment1, Fragment fragment2, Fragment fragment3) {
        super(activity);
        this.fragment1 = fragment1;
        this.fragment2 = fragment2;
        this.fragment3 = fragment3;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return this.fragment1;
            case 1:
                return this.fragment2;
            default:
                return this.fragment3;
        }
    }

    @Override
    public final int getItemCount() {
        return 3;
    }
}
