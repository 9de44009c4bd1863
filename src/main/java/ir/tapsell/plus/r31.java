package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.UserFragment;

/**
 * Click listener for the views of the user tab; kind picks the UserFragment handler.
 */
public final class r31 implements View.OnClickListener {
    public final UserFragment fragment;
    public final int kind;

    public r31(UserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                UserFragment.showWorkToastStatic(fragment, view);
                return;
            case 1:
                UserFragment.openFollowersStatic(fragment, view);
                return;
            case 2:
                UserFragment.onBuySubClickStatic(fragment, view);
                return;
            case 3:
                UserFragment.openEditProfileStatic(fragment, view);
                return;
            case 4:
                UserFragment.openEditInfoStatic(fragment, view);
                return;
            case 5:
                UserFragment.openNewChatStatic(fragment, view);
                return;
            case 6:
                UserFragment.openEditProfileFromHeaderStatic(fragment, view);
                return;
            case 7:
                UserFragment.onGroupClickStatic(fragment, view);
                return;
            case 8:
                UserFragment.showEducationToastStatic(fragment, view);
                return;
            case 9:
                UserFragment.showStatusToastStatic(fragment, view);
                return;
            case 10:
                UserFragment.showHeightToastStatic(fragment, view);
                return;
            case 11:
                UserFragment.showWeightToastStatic(fragment, view);
                return;
            case 12:
                UserFragment.showAgeToastStatic(fragment, view);
                return;
            case 13:
                UserFragment.showAboutToastStatic(fragment, view);
                return;
            case 14:
                UserFragment.openNotifsStatic(fragment, view);
                return;
            case 15:
                UserFragment.openAddPostStatic(fragment, view);
                return;
            default:
                UserFragment.openFollowingsStatic(fragment, view);
                return;
        }
    }
}
