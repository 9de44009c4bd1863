/*
 * Implements k00 for UserFragment. When the result's a() is true and the second argument's b
 * equals "penalty", it clears the kicked flag, opens GroupActivity and shows the unbanned toast.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.widget.Toast;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.p00;

public final class PenaltyCallback implements k00 {
    public final UserFragment fragment;

    public PenaltyCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(p00 result, ll0 kkk) {
        if (result.a()) {
            if ("penalty".equals(kkk.b)) {

                UserFragment context = this.fragment;
                Globals.setKicked(context.requireActivity(), false);
                context.startActivity(new Intent(context.requireActivity(), GroupActivity.class));
                Toast.makeText(context.requireActivity(), context.getString(R.string.messages_frg_unbanned), Toast.LENGTH_SHORT).show();
            }
        }

        // This runs for every result, so the static helper is always released with e() and then
        // cleared, and a later flow must set a new one.
        if (UserFragment.mHelper != null) UserFragment.mHelper.e();
        UserFragment.mHelper = null;
    }
}
