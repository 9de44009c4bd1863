package com.ralvato.bodochat;

import android.content.Intent;
import android.widget.Toast;

import com.adivery.sdk.AdiveryListener;

/**
 * Adivery rewarded-ad listener of the profile screen's gift button. A fully watched ad opens the
 * chat with the shown user as a gift, like the Tapsell rewarded ad does; an ad closed early only
 * says that it must be watched to the end.
 */
public final class RewardedAdCloseListener extends AdiveryListener {
    public final ProfileActivity activity;

    public RewardedAdCloseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdClosed(String placementId, boolean isRewarded) {
        if (isRewarded) {
            Intent intent = new Intent(activity, NewChatActivity.class);
            intent.putExtra("user2", activity.user2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

            if (activity.buyDialog != null) {
                activity.buyDialog.dismiss();
            }

            Globals.setShowedGiftVideo(activity, true);
        } else {
            Toast.makeText(activity, activity.getString(R.string.profile_act_need_full_ad), Toast.LENGTH_SHORT).show();
        }
    }
}
