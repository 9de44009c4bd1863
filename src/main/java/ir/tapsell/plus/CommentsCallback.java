/*
 * Volley listener that routes the outcome of a comments request back to static handlers on
 * CommentsActivity, picking the handler by the integer type fixed at construction. One instance
 * can serve as both the success and the error listener.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.CommentsActivity;

public final class CommentsCallback implements Response.Listener<String>, Response.ErrorListener {
    public final int callbackType;

    public final CommentsActivity activity;

    public CommentsCallback(CommentsActivity commentsActivity, int i) {
        this.callbackType = i;
        this.activity = commentsActivity;
    }

    @Override
    public final void onResponse(String str) {
        // Types 0 and 2 select the report and delete handlers; any other value, including 1 and 3,
        // falls to the get-comments response handler.
        switch (this.callbackType) {
            case 0:
                CommentsActivity.onReportCommentResponse(this.activity, str);
                return;
            case 2:
                CommentsActivity.onDelCommentResponse(this.activity, str);
                return;
            default:
                CommentsActivity.onGetCommentsResponse(this.activity, str);
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError failureInfo) {
        // Error routing uses other codes: 1 goes to the report handler and 3 to the delete
        // handler, while 0, 2 and anything else reach the get-comments error handler.
        switch (this.callbackType) {
            case 1:
                CommentsActivity.onReportCommentError(this.activity, failureInfo);
                return;
            case 3:
                CommentsActivity.onDelCommentError(this.activity, failureInfo);
                return;
            default:
                CommentsActivity.onGetCommentsError(this.activity, failureInfo);
                return;
        }
    }
}
