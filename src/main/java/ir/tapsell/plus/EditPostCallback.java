/*
 * One Volley listener serves both the success and the error callback of EditPostActivity's post
 * requests. The kind fixed at construction selects which static EditPostActivity handler receives
 * the response string or VolleyError. The activity and progress dialog captured here are passed
 * along on every call.
 */
package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.EditPostActivity;

public final class EditPostCallback implements Response.Listener<String>, Response.ErrorListener {
    public final EditPostActivity activity;
    public final ProgressDialog dialog;
    public final int kind;

    public EditPostCallback(EditPostActivity activity2, ProgressDialog dialog2, int kind2) {
        this.kind = kind2;
        this.activity = activity2;
        this.dialog = dialog2;
    }

    @Override
    public void onResponse(String str) {
        // Kind 0 goes to the get-post handler; every other value, not only 1, goes to the update
        // handler.
        switch (this.kind) {
            case 0:
                EditPostActivity.onGetPostResponse(this.activity, this.dialog, str);
                return;
            default:
                EditPostActivity.onUpdatePostResponse(this.activity, this.dialog, str);
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError failureInfo) {
        // On errors, kind 1 selects the get-post error handler, and every other kind, including 0,
        // selects the update error handler.
        switch (this.kind) {
            case 1:
                EditPostActivity.onGetPostError(this.activity, this.dialog, failureInfo);
                return;
            default:
                EditPostActivity.onUpdatePostError(this.activity, this.dialog, failureInfo);
                return;
        }
    }
}
