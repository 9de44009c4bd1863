package ir.tapsell.plus;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.ralvato.bodochat.ProfileActivity;

public final class ProfileMenuHandler implements PopupMenu.OnMenuItemClickListener, ResultCallback, ErrorCallback, ProfileUpdateListener {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileMenuHandler(ProfileActivity profileActivity, int i) {
        this.kind = i;
        this.activity = profileActivity;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        return ProfileActivity.onPopupMenuItemClick(this.activity, menuItem);
    }

    public final void onStringEvent(String str) {
        switch (this.kind) {
            case 1:
                ProfileActivity.onFollowResponse(this.activity, str);
                return;
            case 3:
                ProfileActivity.onUnfollowResponse(this.activity, str);
                return;
            case 6:
                ProfileActivity.onBlockResponse(this.activity, str);
                return;
            case 8:
                ProfileActivity.onUnblockResponse(this.activity, str);
                return;
            default:
                ProfileActivity.onProfileLoaded(this.activity, str);
                return;
        }
    }

    public final void dispatchEvent(FailureInfo failureInfo) {
        switch (this.kind) {
            case 2:
                ProfileActivity.onFollowError(this.activity, failureInfo);
                return;
            case 4:
                ProfileActivity.onUnfollowError(this.activity, failureInfo);
                return;
            case 7:
                ProfileActivity.onBlockError(this.activity, failureInfo);
                return;
            case 9:
                ProfileActivity.onUnblockError(this.activity, failureInfo);
                return;
            default:
                ProfileActivity.onProfileLoadError(this.activity, failureInfo);
                return;
        }
    }

    public final void onProfileUpdate(ProfileUpdateSource source, ProfileUpdateEvent event) {
        ProfileActivity.handleProfileUpdate(this.activity, source, event);
    }
}
