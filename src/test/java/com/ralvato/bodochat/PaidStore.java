package com.ralvato.bodochat;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.l00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

/** The tests' own store answer for the paid path: every purchase and consume succeeds (0 = OK). */
final class PaidStore extends o00 {

    PaidStore(Context context) {
        super(context);
    }

    @Override
    public void h(Activity activity, String sku, int requestCode, l00 listener, String payload) {
        listener.a(new p00(0), new ll0(sku));
    }

    @Override
    public void d(ll0 purchase, k00 listener) {
        listener.a(new p00(0), purchase);
    }
}
