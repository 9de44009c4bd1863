/*
 * Counts down a lock-out period given in milliseconds, with 100 ms ticks. Each tick shows the
 * too-many-tries text and hides descs_lyt and tablyt, and onFinish reverses those three visibility
 * changes.
 */
package com.ralvato.bodochat;

import android.os.CountDownTimer;
import android.view.View;

public final class LockTriesCountdownAlt extends CountDownTimer {
    public final LockActivity activity;

    public LockTriesCountdownAlt(LockActivity lockActivity, long j) {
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
        // The count is Globals.getUpToLocPinTime minus the current time, plus one second, in whole
        // seconds: 4100 ms left gives 5100 / 1000 = 5. The value is seconds despite its name.
        int millis = (int) (((Globals.getUpToLocPinTime(lockActivity) - System.currentTimeMillis()) + 1000) / 1000);
        lockActivity.toomany_tries_tv.setText(lockActivity.getResources().getString(R.string.too_many_trys_msg, Integer.valueOf(millis)));
        lockActivity.descs_lyt.setVisibility(View.INVISIBLE);
        lockActivity.tablyt.setVisibility(View.INVISIBLE);
    }
}
