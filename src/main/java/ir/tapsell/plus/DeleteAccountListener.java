package ir.tapsell.plus;

import com.ralvato.bodochat.DeleteAccountActivity;

/**
 * One object serves three callback interfaces, but only onResult looks at callbackType.
 */
public final class DeleteAccountListener implements ResponseCallback, ResultCallback, ErrorCallback {
    public final DeleteAccountActivity activity;
    public final int callbackType;

    public DeleteAccountListener(DeleteAccountActivity activity, int type) {
        this.callbackType = type;
        this.activity = activity;
    }

    @Override
    public void onResponse(RequestCall v, ApiResponse response) {
        DeleteAccountActivity.handlePayment(activity, v, response);
    }

    @Override
    public void onMessage(String s) {
        DeleteAccountActivity.onSendCodeResponse(activity, s);
    }

    @Override
    public void onResult(FailureInfo failureInfo) {
        // Type 2 goes to the send-code error handler. Every other value goes to the delete-account
        // error handler.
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
