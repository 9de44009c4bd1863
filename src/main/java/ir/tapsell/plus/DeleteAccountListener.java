/*
 * Forwards three kinds of callbacks to static handlers on DeleteAccountActivity, always passing
 * the stored activity first. The l00 callback goes to onPaymentResult, each Volley success string
 * goes to onSendCodeResponse, and Volley errors go to one of two error handlers.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.DeleteAccountActivity;

/**
 * One object serves three callback interfaces, but only onErrorResponse looks at callbackType.
 */
public final class DeleteAccountListener implements l00, Response.Listener<String>, Response.ErrorListener {
    public final DeleteAccountActivity activity;
    public final int callbackType;

    public DeleteAccountListener(DeleteAccountActivity activity, int type) {
        this.callbackType = type;
        this.activity = activity;
    }

    @Override
    public void a(p00 v, ll0 response) {
        DeleteAccountActivity.onPaymentResult(activity, v, response);
    }

    @Override
    public void onResponse(String s) {
        DeleteAccountActivity.onSendCodeResponse(activity, s);
    }

    @Override
    public void onErrorResponse(VolleyError failureInfo) {
        // Type 2 goes to onSendCodeError; any other value, 0 included, goes to onDelAccountError.
        switch (callbackType) {
            case 2:
                DeleteAccountActivity.onSendCodeError(activity, failureInfo);
                break;
            default:
                DeleteAccountActivity.onDelAccountError(activity, failureInfo);
                break;
        }
    }
}
