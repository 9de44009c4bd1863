/*
 * Runs a lock-out countdown of the given length in milliseconds, ticking every 100 ms. Each tick
 * shows the too-many-tries message and hides descs_lyt and tablyt, and finishing hides the message
 * and shows both layouts again.
 */
package com.ralvato.bodochat;

import android.os.CountDownTimer;
import android.view.View;

public final class LockTriesCountdown extends CountDownTimer {
    public final LockActivity activity;

    public LockTriesCountdown(LockActivity lockActivity, long j) {
        super(j, 100);
        this.activity = lockActivity;
    }

    @Override
    public final void onFinish() {
        LockActivity lockActivity = this.activity;
        lockActivity.toomany_tries_tv.setVisibility(View.INVISIBLE);
        lockActivity.descs_lyt.setVisibility(View.VISIBLE);
        lockActivity.tablyt.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTick(long j) {
        LockActivity lockActivity = this.activity;
        lockActivity.toomany_tries_tv.setVisibility(View.VISIBLE);
        // The seconds come from the stored lock end time rather than from the tick argument.
        // Adding 1000 before dividing rounds up, so 2500 ms left shows 3 and 200 ms shows 1.
        int upToLocPinTime = (int) (((Globals.getUpToLocPinTime(lockActivity) - System.currentTimeMillis()) + 1000) / 1000);
        lockActivity.toomany_tries_tv.setText(lockActivity.getResources().getString(R.string.too_many_trys_msg, new Object[]{Integer.valueOf(upToLocPinTime)}));
        lockActivity.descs_lyt.setVisibility(View.INVISIBLE);
        lockActivity.tablyt.setVisibility(View.INVISIBLE);
    }
}
