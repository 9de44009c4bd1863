/*
 * Reacts to the outcome of a promotion purchase in PromoteActivity. It dismisses the progress
 * dialog, then on a true result.a() shows a success toast and finishes the activity; otherwise it
 * shows an error toast and leaves the activity open. Either way it calls e() on mHelper if set,
 * then clears it.
 */
package com.ralvato.bodochat;

import android.widget.Toast;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

public final class PromoteCallback implements k00 {

    public final PromoteActivity activity;

    public PromoteCallback(PromoteActivity act) {
        this.activity = act;
    }

    @Override
    public void a(p00 result, ll0 purchase) {
        PromoteActivity act = this.activity;
        act.progressDialog.dismiss();

        if (result.a()) {
            Toast.makeText(act, act.getString(R.string.promote_act_promoted_success),
                    Toast.LENGTH_LONG).show();
            act.finish();
        } else {
            act.progressDialog.dismiss();
            Toast.makeText(act, act.getString(R.string.promote_act_errtry),
                    Toast.LENGTH_LONG).show();
        }

        if (act.mHelper != null) {
            o00 purchaser = act.mHelper;
            purchaser.e();
        }

        act.mHelper = null;
    }
}
