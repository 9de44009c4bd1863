/*
 * Reacts to a closed rewarded ad. A fully watched ad swaps lytok1 for lytok2, shows a confirmation
 * and saves the current time in milliseconds as AdVisitTime in SnetworkPrefs. An incomplete view
 * only shows a message asking for the full ad.
 */
package com.ralvato.bodochat;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.adivery.sdk.AdiveryListener;

import java.util.Date;

public final class RewardedAdListener extends AdiveryListener {
    public final GroupActivity activity;

    public RewardedAdListener(GroupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRewardedAdClosed(String placement, boolean rewarded) {

        if(rewarded){
            activity.lytok1.setVisibility(View.GONE);
            activity.lytok2.setVisibility(View.VISIBLE);
            Toast.makeText(activity,activity.getString(R.string.group_act_chat_enabled),Toast.LENGTH_SHORT).show();
            long milis = new Date().getTime();
            SharedPreferences preferences = activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
            // apply writes asynchronously. Nothing is stored when the ad was not fully watched.
            preferences.edit().putLong("AdVisitTime", milis).apply();
        }else{
            Toast.makeText(activity,activity.getString(R.string.group_act_need_full_ad),Toast.LENGTH_SHORT).show();
        }
    }


}
