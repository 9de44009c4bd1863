/*
 * Handles the reply to an edit-info submission. It always dismisses the progress dialog, then
 * shows a submitted toast and sets the stored btick flag when result.a() is true, or a retry toast
 * otherwise. Afterwards it calls e() on the activity's helper if one exists and clears that field
 * in either case.
 */
package com.ralvato.bodochat;

import android.widget.Toast;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.p00;

public final class EditInfoSubmitCallback implements k00 {
    public final EditInfoActivity activity;

    public EditInfoSubmitCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(p00 result, ll0 data) {
        final EditInfoActivity activity = this.activity;
        activity.progressDialogBt.dismiss();
        if (result.a()) {
            Toast.makeText(
                activity,
                activity.getString(R.string.editinfo_act_btic_submitted),
                Toast.LENGTH_LONG
            ).show();

            Globals.setBtickEnabled(activity, true);
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.editinfo_act_errtry),
                Toast.LENGTH_LONG
            ).show();
        }
        if (activity.mHelper != null) {
            activity.mHelper.e();
        }
        activity.mHelper = null;
    }
}
