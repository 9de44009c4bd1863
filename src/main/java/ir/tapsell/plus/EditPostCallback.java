package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.ralvato.bodochat.EditPostActivity;

public final class EditPostCallback implements ResultCallback, ErrorCallback {
    public final EditPostActivity activity;
    public final ProgressDialog dialog;
    public final int kind;

    public EditPostCallback(EditPostActivity activity2, ProgressDialog dialog2, int kind2) {
        this.kind = kind2;
        this.activity = activity2;
        this.dialog = dialog2;
    }

    @Override // ir.tapsell.plus.ResultCallback
    public void onSuccess(String str) {
        switch (this.kind) {
            case 0:
                EditPostActivity.onGetPostResponse(this.activity, this.dialog, str);
                return;
            default:
                EditPostActivity.onUpdatePostResponse(this.activity, this.dialog, str);
                return;
        }
    }

    @Override // ir.tapsell.plus.ErrorCallback
    public void onFailure(FailureInfo failureInfo) {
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
