/*
 * Click listener bound to a UserFragment and a string argument. Action 0 calls
 * UserFragment.openAdLinkStatic, and any other action value calls openMyPostsStatic, each with the
 * fragment, the argument and the clicked view.
 */
package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.UserFragment;

public final class UserFragmentClickListener implements View.OnClickListener {

    public final int action;
    public final UserFragment fragment;
    public final String argument;

    public UserFragmentClickListener(UserFragment fragment, String argument, int action) {
        this.action = action;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                UserFragment.openAdLinkStatic(fragment, argument, view);
                break;

            default:
                UserFragment.openMyPostsStatic(fragment, argument, view);
        }
    }
}
