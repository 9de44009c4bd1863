package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.android.volley.Response;

import com.ralvato.bodochat.UserFragment;

/**
 * Reply to the user tab's delgreps request (group penalty paid). The kind is 8 at the only call
 * site.
 */
public final class td implements Response.Listener<String> {
    public final UserFragment fragment;
    public final int kind;
    public final ProgressDialog progressDialog;
    public final ll0 purchase;

    public td(UserFragment fragment, int kind, ProgressDialog progressDialog, ll0 purchase) {
        this.fragment = fragment;
        this.kind = kind;
        this.progressDialog = progressDialog;
        this.purchase = purchase;
    }

    @Override
    public final void onResponse(String response) {
        UserFragment.onDelGrepsResponseStatic(this.fragment, this.progressDialog, this.purchase, response);
    }
}
