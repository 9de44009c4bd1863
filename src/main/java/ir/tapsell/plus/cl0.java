package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.UserFragment;

/**
 * Error side of the user tab's delgreps request.
 */
public final class cl0 implements Response.ErrorListener {
    public final UserFragment fragment;
    public final ProgressDialog progressDialog;

    public cl0(UserFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        UserFragment.onDelGrepsErrorStatic(this.fragment, this.progressDialog, error);
    }
}
