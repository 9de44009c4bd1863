/*
 * Handles the result of a purchase started from MessagesFragment. When result.a() is true and the
 * purchase's b field equals "penalty", it clears the kicked flag through Globals.setKicked, opens
 * GroupActivity and shows a short toast. Whatever the result, it then calls e() on the static
 * MessagesFragment.mHelper if one is set, and sets that field to null.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

public final class MessagesUnbanListener implements k00 {

    public final MessagesFragment fragment;

    public MessagesUnbanListener(MessagesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(p00 result, ll0 purchase) {
        if (result.a()) {
            // Only the "penalty" purchase lifts the ban
            if ("penalty".equals(purchase.b)) {
                MessagesFragment frag = this.fragment;
                FragmentActivity acti = frag.requireActivity();
                Globals.setKicked(acti, false);

                Intent intent = new Intent(frag.requireActivity(), GroupActivity.class);
                frag.startActivity(intent);

                Toast toast = Toast.makeText(frag.requireActivity(),
                        frag.getString(R.string.messages_frg_unbanned),
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        if (MessagesFragment.mHelper != null) {
            o00 helper = MessagesFragment.mHelper;
            helper.e();
        }

        MessagesFragment.mHelper = null;
    }
}
